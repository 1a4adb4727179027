package com.valberia.helper;

import ads.AdManager;

class IapRunnable implements Runnable {
    private final int iapType;
    private final int amount;

    IapRunnable(int type, int amount) {
        this.iapType = type;
        this.amount = amount;
    }

    /**
     * Passes the type and amount to AdManager on the UI thread without changing them.
     */
    public void run() {
        AdManager.instance.onIAP(this.iapType, this.amount);
    }
}
