/*
 * Handles the learn-more button of GameApp's error dialogs by opening the localized help URI with
 * an ACTION_VIEW intent, leaving the system to choose the app that shows it.
 */
package com.valberia.gardenmania;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LearnMoreClickListener implements DialogInterface.OnClickListener {
    final GameApp app;
    private final Uri uri;

    LearnMoreClickListener(GameApp app, Uri uri) {
        this.app = app;
        this.uri = uri;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.app.startActivity(new Intent(Intent.ACTION_VIEW, this.uri));
    }
}
