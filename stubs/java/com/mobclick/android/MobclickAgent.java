/*
 * Stand-in for the analytics SDK, which no registry here serves: it logs each event.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "Analytics";

    /** Logs an event. */
    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    /** Logs an event with its label. */
    public static void onEvent(Context context, String event, String label) {
        Log.i(TAG, "event " + event + " " + label);
    }
}
