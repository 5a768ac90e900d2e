/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a blank ad loads when asked,
 * and show() opens it and closes it at once.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
