/*
 * Runs on the render thread to report a coin award to the native side as onIAPSuccess(-1, amount).
 * Only when that call returns true does it post a CoinsToastRunnable to the UI thread.
 */
package com.valberia.gardenmania;

import com.valberia.helper.EzAppUtils;
import com.valberia.render.GameActivity;

class IapSuccessRunnable implements Runnable {
    final GameApp app;
    private final int coinAmount;

    IapSuccessRunnable(GameApp app, int coinAmount) {
        this.app = app;
        this.coinAmount = coinAmount;
    }

    public void run() {
        if (EzAppUtils.onIAPSuccess(-1, this.coinAmount)) {
            GameActivity.instance.runOnUiThread(new CoinsToastRunnable(this, this.coinAmount));
        }
    }
}
