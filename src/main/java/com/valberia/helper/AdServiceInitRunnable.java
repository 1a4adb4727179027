/*
 * Posted to the UI thread by EzAppUtils.initService, so GameBilling.instance is initialized there
 * with the current GameApp.
 */
package com.valberia.helper;

import app.purchase.GameBilling;
import com.valberia.gardenmania.GameApp;

class AdServiceInitRunnable implements Runnable {
    AdServiceInitRunnable() {
    }

    public void run() {
        GameBilling.instance.init(GameApp.instance);
    }
}
