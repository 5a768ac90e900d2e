/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a blank ad loads when asked,
 * and show() opens it and closes it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener adListener = new AdListener() {
    };
    private String adUnitId;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The blank ad is ready on the main thread's next turn. */
    public void loadAd(AdRequest adRequest) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                Log.d("InterstitialAd", adUnitId + " loaded");
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Log.d("InterstitialAd", adUnitId + " shown");
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
