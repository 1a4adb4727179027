/*
 * Opens a URL with ACTION_VIEW from GameActivity.instance, without naming a package, so any app
 * that handles the link may open it.
 */
package com.valberia.helper;

import android.content.Intent;
import android.net.Uri;

import com.valberia.render.GameActivity;

class WebUrlRunnable implements Runnable {
    private final String url;

    WebUrlRunnable(String url) {
        this.url = url;
    }

    public void run() {
        // Opens the URL in the browser.
        GameActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
    }
}
