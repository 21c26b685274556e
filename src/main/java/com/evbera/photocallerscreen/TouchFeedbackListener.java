/*
 * Gives press feedback by tinting a view's background on touch-down and clearing the tint on
 * release.
 */
package com.evbera.photocallerscreen;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class TouchFeedbackListener implements View.OnTouchListener {
    TouchFeedbackListener() {
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP draws the semi-transparent black only over pixels the background
                // already has.
                v.getBackground().setColorFilter(Color.parseColor("#4D000000"), PorterDuff.Mode.SRC_ATOP);
                v.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                v.getBackground().clearColorFilter();
                v.invalidate();
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles its clicks.
        return false;
    }
}
