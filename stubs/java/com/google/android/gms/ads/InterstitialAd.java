/*
 * Stand-in for the AdMob SDK's interstitial ad, which no registry here serves: every load succeeds,
 * and showing one opens and closes it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "AdMob";
    private AdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.i(TAG, "interstitial unit " + adUnitId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "interstitial loaded");
        this.loaded = true;
        // Synchronous here; the SDK calls back after the load completes.
        this.listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        Log.i(TAG, "interstitial shown");
        this.loaded = false;
        this.listener.onAdOpened();
        this.listener.onAdClosed();
    }
}
