/*
 * Stand-in for the AdMob SDK's banner view, which no registry here serves: a plain solid bar a
 * banner high, whose every load succeeds.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdMob";
    private AdListener listener;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 160, 0));
    }

    public void setAdUnitId(String adUnitId) {
        Log.i(TAG, "banner unit " + adUnitId);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded at once on the calling thread with no network request, unlike the real SDK,
     * which loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        Log.i(TAG, "banner loaded");
        this.listener.onAdLoaded();
    }

    public void pause() {
        Log.i(TAG, "banner paused");
    }

    public void resume() {
        Log.i(TAG, "banner resumed");
    }

    public void destroy() {
        Log.i(TAG, "banner destroyed");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (this.adSize.heightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
