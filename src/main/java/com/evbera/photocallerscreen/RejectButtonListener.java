/*
 * Click handler installed when the phone rings; each click ends the call through RejectCall on the
 * PhoneCallListener's activity.
 */
package com.evbera.photocallerscreen;

import android.view.View;

class RejectButtonListener implements View.OnClickListener {
    private IncomingcallActivity.PhoneCallListener listener;

    RejectButtonListener(IncomingcallActivity.PhoneCallListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        this.listener.activity.RejectCall();
    }
}
