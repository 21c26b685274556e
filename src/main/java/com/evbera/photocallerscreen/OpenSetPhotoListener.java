/*
 * Click handler that opens SetPhotoActivity from the start screen and then tries the interstitial.
 * Start1Activity is not finished, so it stays on the back stack.
 */
package com.evbera.photocallerscreen;

import android.content.Intent;
import android.view.View;

class OpenSetPhotoListener implements View.OnClickListener {
    private Start1Activity activity;

    OpenSetPhotoListener(Start1Activity start1Activity) {
        activity = start1Activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SetPhotoActivity.class));
        activity.showAdmobInterstitial();
    }
}
