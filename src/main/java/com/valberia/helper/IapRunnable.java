package com.valberia.helper;

import app.purchase.GameBilling;

class IapRunnable implements Runnable {
    private final int iapType;
    private final int amount;

    IapRunnable(int type, int amount) {
        this.iapType = type;
        this.amount = amount;
    }

    /**
     * Passes the type and amount to GameBilling on the UI thread without changing them.
     */
    public void run() {
        GameBilling.instance.purchaseItem(this.iapType, this.amount);
    }
}
