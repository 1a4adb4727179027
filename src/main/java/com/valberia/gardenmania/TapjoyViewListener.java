/*
 * Registered in GameApp.onCreate as Tapjoy's view notifier; its four open and close callbacks have
 * empty bodies, so nothing here reacts to Tapjoy views.
 */
package com.valberia.gardenmania;

import com.tapjoy.TapjoyViewNotifier;

class TapjoyViewListener implements TapjoyViewNotifier {
    final GameApp app;

    TapjoyViewListener(GameApp app) {
        this.app = app;
    }

    public void viewWillOpen(int viewType) {
    }

    public void viewWillClose(int viewType) {
    }

    public void viewDidOpen(int viewType) {
    }

    public void viewDidClose(int viewType) {
    }
}
