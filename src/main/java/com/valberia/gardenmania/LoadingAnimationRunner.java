/*
 * Posted from GameApp.onCreate to start the loading frame animation; it casts the image's
 * background, which onCreate set from the loading drawable, to AnimationDrawable.
 */
package com.valberia.gardenmania;

import android.graphics.drawable.AnimationDrawable;

class LoadingAnimationRunner implements Runnable {
    final GameApp app;

    LoadingAnimationRunner(GameApp app) {
        this.app = app;
    }

    public void run() {
        AnimationDrawable animation = (AnimationDrawable) this.app.loadingImage.getBackground();
        animation.start();
    }
}
