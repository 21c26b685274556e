/*
 * Click handler that closes the SetCallIconActivity it was given by calling finish. Unlike that
 * activity's back key, it does not relaunch Start1Activity.
 */
package com.evbera.photocallerscreen;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private SetCallIconActivity activity;

    BackClickListener(SetCallIconActivity setCallIconActivity) {
        activity = setCallIconActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
