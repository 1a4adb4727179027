/*
 * Opens a URL with ACTION_VIEW, limited to the package in EzAppUtils.PACKAGE_GOOGLE_MARKET, from
 * GameActivity.instance.
 */
package com.valberia.helper;

import android.content.Intent;
import android.net.Uri;

import com.valberia.render.GameActivity;

class MarketUrlRunnable implements Runnable {
    private final String url;

    MarketUrlRunnable(String url) {
        this.url = url;
    }

    public void run() {
        // Opens the URL in the store's app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        intent.setPackage(EzAppUtils.PACKAGE_GOOGLE_MARKET);
        // GameActivity.instance starts null and is set only by the GameActivity constructor, so an
        // activity must exist first.
        GameActivity.instance.startActivity(intent);
    }
}
