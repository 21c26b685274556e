/*
 * Click handler that answers the ringing call by calling recivecall on the activity held by the
 * given PhoneCallListener, which installs it when the phone rings.
 */
package com.evbera.photocallerscreen;

import android.view.View;

class AcceptButtonListener implements View.OnClickListener {
    private IncomingcallActivity.PhoneCallListener listener;

    AcceptButtonListener(IncomingcallActivity.PhoneCallListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        this.listener.activity.recivecall();
    }
}
