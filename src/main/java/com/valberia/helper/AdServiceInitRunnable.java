package com.valberia.helper;

import ads.AdManager;
import com.valberia.gardenmania.GameApp;

class AdServiceInitRunnable implements Runnable {
    AdServiceInitRunnable() {
    }

    /**
     * Runs on the UI thread and requires GameApp.instance to be set.
     */
    public void run() {
        AdManager.instance.initService(GameApp.instance);
    }
}
