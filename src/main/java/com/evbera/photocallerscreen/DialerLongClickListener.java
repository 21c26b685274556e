/*
 * Handles long presses on the dialer: backspace clears the whole number and zero appends '+'.
 * Returning true consumes the long press, so the normal click does not fire as well.
 */
package com.evbera.photocallerscreen;

import android.view.View;

class DialerLongClickListener implements View.OnLongClickListener {
    private DialerActivity dialerActivity;
    DialerLongClickListener(DialerActivity dialerActivity)
    {
        this.dialerActivity = dialerActivity;
    }
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.backspaceButton:
                dialerActivity.numberField.getText().clear();
                break;
            case R.id.zero:
                dialerActivity.appendDigit("+");
                break;
        }
        return true;
    }
}
