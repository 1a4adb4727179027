/*
 * Sends one analytics event with both an id and a label through MobclickAgent, using
 * GameActivity.instance as context; EzAppUtils.umengMsg(evt, lbl) posts it to the UI thread.
 */
package com.valberia.helper;

import com.valberia.render.GameActivity;

class UmengEventPairRunnable implements Runnable {
    private final String eventId;
    private final String eventLabel;

    UmengEventPairRunnable(String event, String label) {
        this.eventId = event;
        this.eventLabel = label;
    }

    public void run() {
        com.mobclick.android.MobclickAgent.onEvent(GameActivity.instance, this.eventId, this.eventLabel);
    }
}
