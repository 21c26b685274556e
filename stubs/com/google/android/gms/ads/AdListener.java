/*
 * Stand-in for the ad SDK's AdListener: the app's ad service is not rebuilt here. No ad ever
 * loads, so none of these callbacks is called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
