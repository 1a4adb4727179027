/*
 * Stand-in for the Tapjoy offer SDK, which no registry here serves: it logs what it is asked, and
 * nothing is ever earned.
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {
    private static final String TAG = "Tapjoy";
    private static TapjoyConnect instance = null;

    private TapjoyConnect() {
    }

    /**
     * Only logs and keeps an instance: the secret key is ignored and no connection to Tapjoy's
     * servers is made.
     */
    public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, String> flags) {
        Log.i(TAG, "connect " + appId + " " + flags);
        instance = new TapjoyConnect();
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
        Log.i(TAG, "earned points notifier set");
    }

    public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
        Log.i(TAG, "view notifier set");
    }

    /**
     * Calls the notifier at once with 0 points instead of asking Tapjoy's servers.
     */
    public void getTapPoints(TapjoyNotifier notifier) {
        Log.i(TAG, "getTapPoints");
        notifier.getUpdatePoints("points", 0);
    }

    public void showOffers() {
        Log.i(TAG, "showOffers");
    }

    public void showFullScreenAd() {
        Log.i(TAG, "showFullScreenAd");
    }

    public void enableDisplayAdAutoRefresh(boolean enable) {
        Log.i(TAG, "enableDisplayAdAutoRefresh " + enable);
    }

    public void appPause() {
        Log.i(TAG, "appPause");
    }

    public void appResume() {
        Log.i(TAG, "appResume");
    }

    public void sendShutDownEvent() {
        Log.i(TAG, "sendShutDownEvent");
    }
}
