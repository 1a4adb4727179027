/*
 * Shows a long toast on the UI thread telling the player how many coins were just credited.
 * IapSuccessRunnable posts it only after the native side accepts the award.
 */
package com.valberia.gardenmania;

import android.widget.Toast;

class CoinsToastRunnable implements Runnable {
    final IapSuccessRunnable parent;
    private final int coins;

    CoinsToastRunnable(IapSuccessRunnable parent, int coins) {
        this.parent = parent;
        this.coins = coins;
    }

    public void run() {
        Toast.makeText(GameApp.instance, "Congratulations, You've just earned " + this.coins + " coins!", Toast.LENGTH_LONG).show();
    }
}
