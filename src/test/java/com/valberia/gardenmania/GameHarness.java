package com.valberia.gardenmania;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valberia.render.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts GameApp as Android starts the launcher activity, and waits for its threads. */
public final class GameHarness {
    private GameHarness() {
    }

    public static ActivityController<GameApp> start() {
        Context context = RuntimeEnvironment.getApplication();
        // This is null unless the manifest gives the package a launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(GameApp.class, launch).setup();
    }

    /** Lets the render thread finish what it was given, then runs what it posted to the UI thread. */
    public static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        GameActivity.instance.runOnRenderThread(done::countDown);
        try {
            // Bounded so that a stuck render thread fails the test instead of hanging it.
            if (!done.await(5, TimeUnit.SECONDS)) {
                fail("render thread did not run");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Idled only after the latch, so UI posts made by the render work are already queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until the condition holds, for background threads that post to it. */
    public static void until(BooleanSupplier condition) {
        // At most 500 rounds with a 10 ms sleep each, about 5 seconds, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    public static boolean logged(String tag, String message) {
        // Matches the whole message exactly, not a substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }
}
