/*
 * Ad callbacks for Start1Activity's interstitial. Load and open events are ignored, and closing an
 * ad calls loadAdmobAd so the next navigation click may have an ad ready.
 */
package com.evbera.photocallerscreen;

import com.google.android.gms.ads.AdListener;

class Start1InterstitialAdListener extends AdListener {
    private Start1Activity activity;

    Start1InterstitialAdListener(Start1Activity start1Activity) {
        activity = start1Activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        activity.loadAdmobAd();
    }
}
