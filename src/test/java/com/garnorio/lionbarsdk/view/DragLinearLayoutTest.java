/*
 * Checks that DragLinearLayout hands small touches to its child and turns larger moves into a drag
 * of its own margins. setUp puts a 100 by 100 bar with a touch-recording child into a 400 by 800
 * FrameLayout. Each test feeds events straight to the bar, then reads what the child saw and the
 * bar's margins.
 */
package com.garnorio.lionbarsdk.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragLinearLayoutTest {
    private DragLinearLayout bar;
    private final List<Integer> childSaw = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        bar = new DragLinearLayout(context);
        View child = new View(context);
        // Records each action the child gets and returns true, so the child keeps receiving the
        // rest of the gesture.
        child.setOnTouchListener((view, event) -> childSaw.add(event.getActionMasked()) || true);
        bar.addView(child, new DragLinearLayout.LayoutParams(100, 100));
        parent.addView(bar, new FrameLayout.LayoutParams(100, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The bar starts at the parent's top-left corner, so its margins can range over 0..300
        // across and 0..700 down.
        parent.layout(0, 0, 400, 800);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    private int[] margins() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.getLayoutParams();
        return new int[] {params.leftMargin, params.topMargin};
    }

    @Test
    public void aTapOrAMoveOfAtMost50PixelsReachesTheChild() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // A move of 50 pixels in x and 40 in y, which the test expects the bar to still pass to
        // the child.
        touch(MotionEvent.ACTION_MOVE, 100, 90);
        touch(MotionEvent.ACTION_UP, 100, 90);
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), childSaw);
        assertEquals(0, margins()[0]);
        assertEquals(0, margins()[1]);
    }

    @Test
    public void aDragMovesTheMarginsInsideTheParent() {
        touch(MotionEvent.ACTION_DOWN, 20, 30);
        // A move of 51 pixels down, which the test expects to start the drag: the child gets
        // CANCEL in place of MOVE.
        touch(MotionEvent.ACTION_MOVE, 20, 81);
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL), childSaw);
        // The margins follow the finger's travel from the down point: (220 - 20, 330 - 30) gives
        // (200, 300).
        touch(MotionEvent.ACTION_MOVE, 220, 330);
        assertEquals(200, margins()[0]);
        assertEquals(300, margins()[1]);
        // Clamped to parent size minus bar size: 400 - 100 = 300 and 800 - 100 = 700.
        touch(MotionEvent.ACTION_MOVE, 900, 2000);
        assertEquals(300, margins()[0]);
        assertEquals(700, margins()[1]);
        // A point above and left of the parent clamps both margins to 0.
        touch(MotionEvent.ACTION_MOVE, -50, -50);
        assertEquals(0, margins()[0]);
        assertEquals(0, margins()[1]);
    }
}
