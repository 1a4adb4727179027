package com.valberia.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.EditText;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The view the native game draws in. Its render thread is where the game state is updated.
 */
public class GameGLSurfaceView extends GLSurfaceView {
    private EditText textField = null;

    public GameGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setRenderer, since GLSurfaceView rejects version changes once a
        // renderer is set.
        setEGLContextClientVersion(2);
        setRenderer(new ClearRenderer());
    }

    /**
     * Keeps the text field the game types into.
     */
    public void setTextField(EditText textField) {
        this.textField = textField;
    }

    /**
     * Stand-in for the native game's drawing, which is not here: it only clears each frame.
     */
    static class ClearRenderer implements GLSurfaceView.Renderer {
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        public void onDrawFrame(GL10 gl) {
            // Clears to the GL default clear colour, since none is set.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
