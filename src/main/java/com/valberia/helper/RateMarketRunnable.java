/*
 * Posted by EzAppUtils.rate; it opens the URL through the market helper and then logs an app_rate
 * event.
 */
package com.valberia.helper;

class RateMarketRunnable implements Runnable {
    private final String url;

    RateMarketRunnable(String url) {
        this.url = url;
    }

    public void run() {
        EzAppUtils.invokeURLOnMarket(this.url);
        EzAppUtils.umengMsg("app_rate");
    }
}
