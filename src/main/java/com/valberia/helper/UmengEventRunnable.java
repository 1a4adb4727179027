/*
 * Label-less counterpart of UmengEventPairRunnable: it reports a single event id through
 * MobclickAgent from the UI thread.
 */
package com.valberia.helper;

import com.valberia.render.GameActivity;

class UmengEventRunnable implements Runnable {
    private final String eventId;

    UmengEventRunnable(String event) {
        this.eventId = event;
    }

    public void run() {
        com.mobclick.android.MobclickAgent.onEvent(GameActivity.instance, this.eventId);
    }
}
