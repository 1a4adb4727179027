/*
 * Launches GameApp the way the launcher would and prints its view tree and whether the loading
 * animation runs. It asserts nothing and is meant to be run by hand to look at the start-up
 * screen.
 */
package com.valberia.gardenmania;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game: launches GameApp as Android launches the launcher activity and prints the screen.
 * Run it by name: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        GameApp app = Robolectric.buildActivity(GameApp.class, launch).setup().get();
        // Runs the UI work posted during start-up before the tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        print(app.findViewById(android.R.id.content), "");
        AnimationDrawable loading = (AnimationDrawable) app.loadingImage.getBackground();
        System.out.println("loading animation running: " + loading.isRunning());
    }

    private static void print(View view, String indent) {
        // Views without an id print "(no id)", because NO_ID has no resource entry name.
        String id = view.getId() == View.NO_ID ? "(no id)" : view.getResources().getResourceEntryName(view.getId());
        String[] visibility = {"visible", "invisible", "gone"};
        // VISIBLE, INVISIBLE and GONE are 0, 4 and 8, so dividing by 4 gives indexes 0, 1 and 2.
        System.out.println(indent + id + " " + view.getClass().getName() + " " + visibility[view.getVisibility() / 4]);
        // Recurses into groups, indenting each level by two spaces.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
