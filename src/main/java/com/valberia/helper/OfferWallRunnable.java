/*
 * Runs on the UI thread for EzAppUtils.freeCoins; it opens an offer wall, then logs an offer_wall
 * event.
 */
package com.valberia.helper;

import com.valberia.gardenmania.GameApp;

class OfferWallRunnable implements Runnable {
    OfferWallRunnable() {
    }

    public void run() {
        GameApp.instance.showOfferWall();
        EzAppUtils.umengMsg("offer_wall");
    }
}
