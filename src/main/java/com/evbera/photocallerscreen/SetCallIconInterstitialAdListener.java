/*
 * Ad callbacks for SetCallIconActivity's interstitial. Load and open events do nothing, while
 * closing an ad starts loading a fresh one, so a later show call can find it ready.
 */
package com.evbera.photocallerscreen;

import com.google.android.gms.ads.AdListener;

class SetCallIconInterstitialAdListener extends AdListener {
    private SetCallIconActivity activity;

    SetCallIconInterstitialAdListener(SetCallIconActivity setCallIconActivity) {
        activity = setCallIconActivity;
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
