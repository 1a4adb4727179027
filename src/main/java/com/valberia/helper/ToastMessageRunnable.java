/*
 * Shows the message as a short toast with GameActivity.instance as context; EzAppUtils.showMsg
 * posts it so the toast is created on the UI thread.
 */
package com.valberia.helper;

import android.widget.Toast;

import com.valberia.render.GameActivity;

class ToastMessageRunnable implements Runnable {
    private final String message;

    ToastMessageRunnable(String message) {
        this.message = message;
    }

    public void run() {
        Toast.makeText(GameActivity.instance, this.message, Toast.LENGTH_SHORT).show();
    }
}
