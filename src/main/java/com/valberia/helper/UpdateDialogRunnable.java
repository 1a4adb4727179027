/*
 * Builds and shows the update alert on the UI thread when EzAppUtils.showUpdateDialog posts it.
 * The OK listener receives the same fromMarket flag and URL, so the choice between market and web
 * is fixed when the dialog is built.
 */
package com.valberia.helper;

import android.app.AlertDialog;

import com.valberia.render.GameActivity;

class UpdateDialogRunnable implements Runnable {
    private final boolean fromMarket;
    private final String url;

    UpdateDialogRunnable(boolean fromMarket, String url) {
        this.fromMarket = fromMarket;
        this.url = url;
    }

    public void run() {
        // The builder's default leaves the dialog cancelable, so Back also closes it without
        // running either listener.
        AlertDialog upgradeAlert = new AlertDialog.Builder(GameActivity.instance).setTitle("Game Update").setMessage("A new version of this game is available, please update!").setPositiveButton("OK", new UpdateOkClickListener(this, this.fromMarket, this.url)).setNegativeButton("Cancel", new UpdateCancelClickListener(this)).create();
        upgradeAlert.show();
    }
}
