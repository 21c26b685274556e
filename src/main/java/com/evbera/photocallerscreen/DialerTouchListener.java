package com.evbera.photocallerscreen;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a touch move the cursor in the number field without raising the soft keyboard, since digits
 * come only from the keypad.
 */
class DialerTouchListener implements View.OnTouchListener {
    private DialerActivity dialerActivity;
    DialerTouchListener(DialerActivity dialerActivity)
    {
        this.dialerActivity = dialerActivity;
    }
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int inputType = dialerActivity.numberField.getInputType(); // backup the input type
        // The swap must surround onTouchEvent so the keyboard is suppressed for just this touch.
        dialerActivity.numberField.setInputType(InputType.TYPE_NULL); // disable soft input
        dialerActivity.numberField.onTouchEvent(motionEvent); // let the field handle the touch
        dialerActivity.numberField.setInputType(inputType); // restore input type
        return true; // consume touch event
    }
}
