/*
 * Click handler on the start screen. It launches HomeActivity and then asks Start1Activity to show
 * its interstitial, which appears only if one has loaded.
 */
package com.evbera.photocallerscreen;

import android.content.Intent;
import android.view.View;

class OpenHomeListener implements View.OnClickListener {
    private Start1Activity activity;

    OpenHomeListener(Start1Activity start1Activity) {
        activity = start1Activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.showAdmobInterstitial();
    }
}
