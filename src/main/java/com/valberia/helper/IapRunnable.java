package com.valberia.helper;

import app.purchase.GameBilling;

class IapRunnable implements Runnable {
    private final int item;
    private final int level;

    IapRunnable(int item, int level) {
        this.item = item;
        this.level = level;
    }

    /**
     * Passes the item and level to GameBilling on the UI thread without changing them.
     */
    public void run() {
        GameBilling.instance.purchaseItem(this.item, this.level);
    }
}
