/*
 * Click handler that opens SetCallIconActivity from the start screen and then tries the
 * interstitial. Start1Activity is not finished, so it stays underneath.
 */
package com.evbera.photocallerscreen;

import android.content.Intent;
import android.view.View;

class OpenSetCallIconListener implements View.OnClickListener {
    private Start1Activity activity;

    OpenSetCallIconListener(Start1Activity start1Activity) {
        activity = start1Activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SetCallIconActivity.class));
        activity.showAdmobInterstitial();
    }
}
