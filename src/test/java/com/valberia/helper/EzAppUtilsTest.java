/*
 * Tests the static EzAppUtils helpers against a GameApp started through GameHarness. They cover
 * device and package facts, link and share intents, toasts, the update dialog, and analytics calls
 * made from a non-UI thread. Each started activity is read and consumed from the activity's
 * shadow, and the stub logs show which analytics events reached the SDK.
 */
package com.valberia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.valberia.gardenmania.GameApp;
import com.valberia.gardenmania.GameHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EzAppUtilsTest {
    private GameApp app;

    @Before
    public void setUp() {
        app = GameHarness.start().get();
    }

    /**
     * Takes and consumes the next started activity. Market links are expected to target
     * com.android.vending, while web links carry no package.
     */
    private void assertOpened(String url, String packageName) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals(packageName, intent.getPackage());
    }

    @Test
    public void appAndDeviceFacts() {
        assertEquals(1, EzAppUtils.getGameVersion());
        assertEquals("1.0", EzAppUtils.getGameVersionName());
        assertEquals("main", EzAppUtils.getGameChannel());
        assertTrue(EzAppUtils.getCachePath().endsWith("/"));

        // With no device id set, the ANDROID_ID setting is expected. Once the TelephonyManager
        // shadow reports a device id, that id is expected instead.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", EzAppUtils.getIMEI());
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        assertEquals("356938035643809", EzAppUtils.getIMEI());

        // A package that is not installed gives -1 as its version code.
        assertEquals(-1, EzAppUtils.getLocalPackageVerCode("com.example.absent"));
        assertFalse(EzAppUtils.isGameInstalled("com.example.absent"));
        assertFalse(EzAppUtils.isGoogleMarketExisted());
        // Registers a fake Play Store package with version code 80 through the package manager
        // shadow. It turns the three checks below from absent to present.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        assertEquals(80, EzAppUtils.getLocalPackageVerCode("com.android.vending"));
        assertTrue(EzAppUtils.isGameInstalled("com.android.vending"));
        assertTrue(EzAppUtils.isGoogleMarketExisted());
    }

    @Test
    public void linksOpenInTheStoreOrTheBrowserAndRatingIsLogged() {
        EzAppUtils.invokeURLOnMarket("market://details?id=garden");
        assertOpened("market://details?id=garden", "com.android.vending");
        EzAppUtils.invokeURLOnWeb("http://example.com/garden");
        assertOpened("http://example.com/garden", null);
        EzAppUtils.rate("market://details?id=rate");
        assertOpened("market://details?id=rate", "com.android.vending");
        assertTrue(GameHarness.logged("Analytics", "event app_rate"));
    }

    @Test
    public void shareOpensAChooserAndIsLogged() {
        // Expects a chooser titled "Share This Game!" wrapping a send intent. The subject gets the
        // "I Love This Game: " prefix and the text passes through unchanged.
        EzAppUtils.share("Garden", "Come and play");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share This Game!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I Love This Game: Garden", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come and play", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(GameHarness.logged("Analytics", "event app_share"));
    }

    @Test
    public void showMsgShowsAShortToast() {
        EzAppUtils.showMsg("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    /**
     * Shows the update dialog, checks its title, clicks the given button and runs the posted click
     * work.
     */
    private void answerUpdate(String url, boolean fromMarket, int button) {
        EzAppUtils.showUpdateDialog(url, fromMarket);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Game Update", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateDialogOkOpensTheUrlAndCancelOnlyCloses() {
        answerUpdate("market://details?id=new", true, DialogInterface.BUTTON_POSITIVE);
        assertOpened("market://details?id=new", "com.android.vending");
        assertTrue(GameHarness.logged("Analytics", "event app_update"));
        answerUpdate("http://example.com/new.apk", false, DialogInterface.BUTTON_POSITIVE);
        assertOpened("http://example.com/new.apk", null);
        // Cancel starts nothing and leaves the dialog dismissed.
        answerUpdate("market://details?id=new", true, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void analyticsEventsReachTheSdkOnTheUiThread() throws Exception {
        // Calls from a plain thread are expected to be posted to the main looper. The events
        // appear in the log only after that looper is idled.
        Thread nativeGame = new Thread(() -> {
            EzAppUtils.umengMsg("level_up");
            EzAppUtils.umengMsg("harvest", "carrot");
        });
        nativeGame.start();
        nativeGame.join();
        assertFalse(GameHarness.logged("Analytics", "event level_up"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameHarness.logged("Analytics", "event level_up"));
        assertTrue(GameHarness.logged("Analytics", "event harvest carrot"));
    }
}
