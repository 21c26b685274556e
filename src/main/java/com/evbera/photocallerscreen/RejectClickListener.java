/*
 * Click handler set on the reject button in onCreate; each click ends the call through the
 * activity's RejectCall.
 */
package com.evbera.photocallerscreen;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    private IncomingcallActivity activity;

    RejectClickListener(IncomingcallActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.RejectCall();
    }
}
