/*
 * Exercises GameApp after a launcher-style start through GameHarness, using the library stubs' log
 * lines as the record of SDK calls. It covers the loading views, the render thread, the billing
 * error dialogs, the help-URL localizing, the offer walls and the coin grants. Work handed to the
 * render thread is checked only after GameHarness.settle, which waits for that thread and then
 * runs the main looper.
 */
package com.valberia.gardenmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;

import app.purchase.GameBilling;
import com.valberia.helper.EzAppUtils;
import com.valberia.render.GameActivity;
import com.valberia.render.GameGLSurfaceView;
import currency.CurrencyDeltaResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    private GameApp app;

    @Before
    public void setUp() {
        app = GameHarness.start().get();
    }

    @Test
    public void startShowsTheGameConnectsTheOffersAndRunsTheLoadingAnimation() {
        assertSame(app, GameActivity.instance);
        assertTrue(app.findViewById(R.id.game_view) instanceof GameGLSurfaceView);
        assertNotNull(GameBilling.instance);
        // The TapjoyConnect stub logs "connect", the app id and the Hashtable of flags, whose
        // toString gives the braces form.
        assertTrue(GameHarness.logged("Tapjoy", "connect YOUR_TAPJOY_APP_ID {enable_logging=true}"));
        assertTrue(GameHarness.logged("Tapjoy", "earned points notifier set"));
        assertTrue(GameHarness.logged("Tapjoy", "view notifier set"));
        assertEquals(View.VISIBLE, app.findViewById(R.id.loadingTextView).getVisibility());
        assertTrue(((AnimationDrawable) app.loadingImage.getBackground()).isRunning());

        // A one-element array lets the lambda store the thread it ran on.
        Thread[] renderThread = new Thread[1];
        app.runOnRenderThread(() -> renderThread[0] = Thread.currentThread());
        GameHarness.settle();
        assertNotNull(renderThread[0]);
        // The task must run off the main thread, on a thread of the app's own.
        assertNotSame(Looper.getMainLooper().getThread(), renderThread[0]);
    }

    @Test
    public void clearLoadingHidesBothLoadingViews() {
        // Hiding the view is what stops its frame animation on a device; Robolectric never shows
        // the window, so the drawable's running state is not checked here.
        EzAppUtils.clearLoading();
        assertEquals(View.GONE, app.findViewById(R.id.loadingImageView).getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.loadingTextView).getVisibility());
    }

    @Test
    public void errorDialogsCannotBeCancelledAndLearnMoreOpensTheLocalizedHelp() {
        Locale saved = Locale.getDefault();
        // With the default locale set to pt_BR, the help URL is expected to contain pt_br. The
        // finally block restores the locale so later tests are not affected.
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            String[] titles = {"Cannot connect", "Purchases not supported"};
            // Dialog ids 1 and 2 map to the two titles in order.
            for (int id = 1; id <= 2; id++) {
                app.showDialog(id);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(titles[id - 1], shadowOf(dialog).getTitle().toString());
                assertFalse(shadowOf(dialog).isCancelable());
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                // Runs the work the button click posted, so the started activity can be read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("http://support.example.com/pt_br/billing", shadowOf(app).getNextStartedActivity().getDataString());
            }
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void aHelpUrlWithoutPlaceholdersStaysAsItIs() throws Exception {
        // localizeUrl is private, so it is reached through reflection.
        Method localizeUrl = GameApp.class.getDeclaredMethod("localizeUrl", String.class);
        localizeUrl.setAccessible(true);
        assertEquals("http://support.example.com/help", localizeUrl.invoke(app, "http://support.example.com/help"));
    }

    @Test
    public void freeCoinsOpensOneOfTwoOfferWallsThenLogsIt() {
        int firstWall = 0;
        // Over 40 calls, some should open the wall started for result with request code 255.
        // Others should go through Tapjoy's showOffers, which in the stub starts nothing and
        // leaves null. The bound excludes both 0 and 40.
        for (int i = 0; i < 40; i++) {
            EzAppUtils.freeCoins();
            ShadowActivity.IntentForResult wall = shadowOf(app).getNextStartedActivityForResult();
            if (wall != null) {
                assertEquals(255, wall.requestCode);
                firstWall++;
            }
        }
        assertTrue(firstWall > 0 && firstWall < 40);
        assertTrue(GameHarness.logged("Tapjoy", "showOffers"));
        assertTrue(GameHarness.logged("Analytics", "event offer_wall"));
    }

    @Test
    public void earnedPointsAndACurrencyDeltaGrantCoins() {
        // Each grant reaches the toast only after settle, which runs the render thread and then
        // the UI thread.
        app.earnedTapPoints(5);
        GameHarness.settle();
        assertEquals("Congratulations, You've just earned 5 coins!", ShadowToast.getTextOfLatestToast());
        app.onSPCurrencyDeltaReceived(new CurrencyDeltaResponse(7));
        GameHarness.settle();
        assertEquals("Congratulations, You've just earned 7 coins!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountsThatAreNotPositiveGrantNothing() {
        app.earnedTapPoints(0);
        app.earnedTapPoints(-3);
        app.onSPCurrencyDeltaReceived(new CurrencyDeltaResponse(0));
        // Narrowed to int, 0x80000000L gives -2147483648 and 1L << 32 gives 0. These deltas cover
        // values that are large as longs but zero or negative as ints.
        app.onSPCurrencyDeltaReceived(new CurrencyDeltaResponse(0x80000000L));
        app.onSPCurrencyDeltaReceived(new CurrencyDeltaResponse(1L << 32));
        GameHarness.settle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aFullScreenAdResponseShowsTheAd() {
        // The stub only logs showFullScreenAd, so the log line is the whole check.
        app.getFullScreenAdResponse();
        assertTrue(GameHarness.logged("Tapjoy", "showFullScreenAd"));
    }
}
