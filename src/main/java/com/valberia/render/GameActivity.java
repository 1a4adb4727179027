package com.valberia.render;

import android.app.Activity;

/**
 * Base activity of the game. It keeps the GL view the native game draws in, and runs tasks on
 * that view's render thread.
 */
public class GameActivity extends Activity {
    /**
     * Set in the constructor. The helpers reach the activity through this field.
     */
    public static GameActivity instance = null;
    private String packageName = null;
    private GameGLSurfaceView glView = null;

    /**
     * Each construction overwrites instance, and nothing here clears it, so helpers reach the
     * latest activity built.
     */
    public GameActivity() {
        instance = this;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setGLView(GameGLSurfaceView view) {
        this.glView = view;
    }

    /**
     * Runs the task on the render thread, where the native game state is updated.
     */
    public void runOnRenderThread(Runnable task) {
        // setGLView must have been called before this and before the first onResume, or glView is
        // null.
        this.glView.queueEvent(task);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the view's render thread along with the activity.
        this.glView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.glView.onResume();
    }
}
