/*
 * Click handler set on the accept button in onCreate; each click asks the held activity to answer
 * the call through recivecall.
 */
package com.evbera.photocallerscreen;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    private IncomingcallActivity activity;

    AcceptClickListener(IncomingcallActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.recivecall();
    }
}
