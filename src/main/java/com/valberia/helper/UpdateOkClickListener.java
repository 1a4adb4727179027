/*
 * Handles the update dialog's OK button: it opens the new-version URL through the market when
 * fromMarket is true, otherwise on the web, and logs app_update in both cases.
 */
package com.valberia.helper;

import android.content.DialogInterface;

class UpdateOkClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable parent;
    private final boolean fromMarket;
    private final String url;

    UpdateOkClickListener(UpdateDialogRunnable parent, boolean fromMarket, String url) {
        this.parent = parent;
        this.fromMarket = fromMarket;
        this.url = url;
    }

    /**
     * Both branches post a further runnable, so the page opens only after this click handler
     * returns.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        if (this.fromMarket) {
            EzAppUtils.invokeURLOnMarket(this.url);
        } else {
            EzAppUtils.invokeURLOnWeb(this.url);
        }
        EzAppUtils.umengMsg("app_update");
    }
}
