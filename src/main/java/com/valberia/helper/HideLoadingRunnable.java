/*
 * Posted by EzAppUtils.clearLoading so the loading views are hidden on the UI thread.
 */
package com.valberia.helper;

import com.valberia.gardenmania.GameApp;

class HideLoadingRunnable implements Runnable {
    HideLoadingRunnable() {
    }

    public void run() {
        GameApp.instance.hideLoadingViews();
    }
}
