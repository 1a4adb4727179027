/*
 * Robolectric tests of GameBilling as driven through EzAppUtils and the GameApp activity. They
 * cover the setup state and SKU list after initService, the stored developer payload, the
 * lifecycle handling of ads, offers and billing, the purchase dialogs, the one-open-flow rule, and
 * which purchases are consumed, saved and granted. setUp stores a known payload so that tests can
 * build purchases matching it. ready installs a SellingStore and waits for setup and the inventory
 * query to end, noting whether the query's listener ran on the main thread; recordingConsumes
 * swaps in a helper that only records what it is asked to consume.
 */
package app.purchase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.billing.IabHelper;
import app.billing.IabResult;
import app.billing.Inventory;
import app.billing.Purchase;
import app.billing.PurchaseFinishedListener;
import app.billing.QueryInventoryFinishedListener;
import app.billing.SellingStore;
import com.valberia.gardenmania.GameApp;
import com.valberia.gardenmania.GameHarness;
import com.valberia.helper.EzAppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameBillingTest {
    /**
     * Written into the activity's preferences before each test; the tests expect purchases
     * carrying it to count as the game's own and other payloads to be skipped.
     */
    private static final String OURS = "ourpayload0123";
    /**
     * Toast text that the tests take as the sign a purchase was granted.
     */
    private static final String THANKS = "Congratulations, the coins you purchased have been received!";
    private static final IabResult OK = new IabResult(0, "ok");
    private ActivityController<GameApp> controller;
    private GameApp app;

    @Before
    public void setUp() {
        controller = GameHarness.start();
        app = controller.get();
        app.getPreferences(Context.MODE_PRIVATE).edit().putString("DeveloperPayload", OURS).commit();
    }

    /** initService with the store installed; returns when setup, and the inventory query on the UI thread, have ended. */
    private SellingStore ready(SellingStore store) {
        store.install(app);
        QueryInventoryFinishedListener handler = GameBilling.instance.inventoryListener;
        boolean[] queried = {false};
        // Wraps GameBilling's own inventory listener, which still runs, and records whether it was
        // called on the main looper.
        GameBilling.instance.inventoryListener = (result, inventory) -> {
            queried[0] = Looper.myLooper() == Looper.getMainLooper();
            handler.queryInventoryFinished(result, inventory);
        };
        EzAppUtils.initService();
        // Waits until the wrapped query has run on the main thread, or until setupState is 0, the
        // state the unsupported-billing test expects after a failed setup.
        GameHarness.until(() -> queried[0] || GameBilling.instance.setupState == 0);
        return store;
    }

    /** Billing set up without the store app, its helper recording what it is asked to consume. */
    private List<String> recordingConsumes() {
        EzAppUtils.initService();
        List<String> consumed = new ArrayList<>();
        // Replaces the helper after initService, so consume requests go to the list instead of a
        // service; no store is installed.
        GameBilling.instance.helper = new IabHelper(app, "") {
            @Override
            public void consumeAsync(Purchase purchase, PurchaseFinishedListener listener) {
                consumed.add(purchase.getOrderId());
            }
        };
        return consumed;
    }

    @Test
    public void initServiceSetsUpBillingWithTheStore() throws Exception {
        ready(new SellingStore());
        // 1 is the state a supported setup is expected to leave.
        assertEquals(1, GameBilling.instance.setupState);
        // Expects item_00 to item_06 in order, so onIAP with index 2 buys item_02, as a later test
        // checks.
        assertArrayEquals(new String[] {"item_00", "item_01", "item_02", "item_03", "item_04", "item_05", "item_06"}, GameBilling.instance.skuIds);
        assertEquals(OURS, app.getPreferences(Context.MODE_PRIVATE).getString("DeveloperPayload", ""));
        Purchase purchase = SellingStore.purchase("order-1", "item_01", OURS);
        // The first save of an order is expected to be true and the repeat false.
        assertTrue(GameBilling.instance.savePurchase(purchase));
        assertFalse(GameBilling.instance.savePurchase(purchase));
    }

    @Test
    public void aMissingPayloadIsMadeOnceAndKept() {
        // With the preferences cleared, init is expected to make a payload of 12 to 17 lowercase
        // letters and digits and to keep it on a second init.
        app.getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
        GameBilling.instance.init(app);
        String payload = app.getPreferences(Context.MODE_PRIVATE).getString("DeveloperPayload", "");
        assertTrue(payload.matches("[a-z0-9]{12,17}"));
        GameBilling.instance.init(app);
        assertEquals(payload, app.getPreferences(Context.MODE_PRIVATE).getString("DeveloperPayload", ""));
    }

    @Test
    public void lifecyclePausesAndResumesAdsAndOffersThenDestroyDisposesBilling() {
        ready(new SellingStore());
        EzAppUtils.initAdVender("admob", "banner-unit", "interstitial-unit");
        controller.pause();
        assertTrue(GameHarness.logged("AdMob", "banner paused"));
        assertTrue(GameHarness.logged("Tapjoy", "enableDisplayAdAutoRefresh false"));
        assertTrue(GameHarness.logged("Tapjoy", "appPause"));
        controller.resume();
        assertTrue(GameHarness.logged("AdMob", "banner resumed"));
        assertTrue(GameHarness.logged("Tapjoy", "enableDisplayAdAutoRefresh true"));
        assertTrue(GameHarness.logged("Tapjoy", "appResume"));
        assertTrue(GameHarness.logged("Tapjoy", "getTapPoints"));
        assertTrue(GameHarness.logged("OfferWall", "session started YOUR_APP_ID"));
        assertTrue(GameHarness.logged("OfferWall", "currency delta asked"));

        // Logs are cleared so the order of the destroy messages can be compared: the banner must
        // be destroyed before the shutdown event is sent.
        ShadowLog.clear();
        controller.pause().stop().destroy();
        List<String> logs = new ArrayList<>();
        ShadowLog.getLogs().forEach(item -> logs.add(item.msg));
        assertTrue(logs.indexOf("banner destroyed") >= 0);
        assertTrue(logs.indexOf("banner destroyed") < logs.indexOf("sendShutDownEvent"));
        // Destroy is expected to drop the billing helper and unbind exactly one service
        // connection.
        assertNull(GameBilling.instance.helper);
        assertEquals(1, shadowOf(app.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void purchaseItemFollowsTheSetupState() {
        EzAppUtils.initService();
        // Without a store the connection cannot be made, so a Cannot connect dialog is expected
        // instead of a buy.
        EzAppUtils.onIAP(0, 1);
        assertEquals("Cannot connect", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        SellingStore store = new SellingStore();
        store.billingSupported = 3;
        ready(store);
        assertEquals(0, GameBilling.instance.setupState);
        // After setup reports code 3 the state is 0, and a Purchases not supported dialog is
        // expected while nothing reaches the store.
        EzAppUtils.onIAP(0, 1);
        assertEquals("Purchases not supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(store.bought.isEmpty());
    }

    @Test
    public void onIAPLaunchesTheStoresFlowWhoseResultComesBackThroughGameApp() {
        SellingStore store = ready(new SellingStore());
        // onIAP(2, 5) buys item_02 with request code 10001; the result is then returned through
        // GameApp.onActivityResult, as it would be after the store screen.
        EzAppUtils.onIAP(2, 5);
        assertEquals(List.of("item_02"), store.bought);
        assertEquals(10001, shadowOf(app).getLastIntentSenderRequest().requestCode);
        Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", SellingStore.purchaseJson("order-1", "item_02", OURS))
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        app.onActivityResult(10001, Activity.RESULT_OK, data);
        GameHarness.settle();
        // The placeholder key verifies no signature, so nothing is consumed or granted; the flow has ended.
        assertTrue(store.consumed.isEmpty());
        // This buy reaching the store shows the first flow was ended, since an open flow would
        // block it; no grant toast appeared.
        EzAppUtils.onIAP(3, 5);
        assertEquals(List.of("item_02", "item_03"), store.bought);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aFlowStartedWhileAnotherRunsAsksToRetryAndEndsTheStaleOne() {
        SellingStore store = ready(new SellingStore());
        EzAppUtils.onIAP(1, 1);
        // The second call meets the open flow and shows the retry toast; the third is expected to
        // buy again with no further toast, giving two buys and one toast in all.
        EzAppUtils.onIAP(1, 1);
        assertEquals("Please retry in a few seconds.", ShadowToast.getTextOfLatestToast());
        EzAppUtils.onIAP(1, 1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, store.bought.size());
    }

    @Test
    public void aPurchaseBehindTheSignatureCheckIsConsumedSavedAndGrantedOnce() throws Exception {
        SellingStore store = ready(new SellingStore());
        Purchase purchase = SellingStore.purchase("order-7", "item_03", OURS);
        // Calling the consume listener directly with OK and a matching purchase is expected to
        // consume its token and then show the thanks toast.
        GameBilling.instance.consumeListener.consumeFinished(OK, purchase);
        GameHarness.until(() -> THANKS.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("token-order-7"), store.consumed);
        // Reporting the finished consume of the same purchase again is expected not to grant
        // again: still one toast.
        GameBilling.instance.purchaseListener.purchaseFinished(purchase, OK);
        GameHarness.settle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void failedForeignOrUnknownPurchasesAreNeitherConsumedNorGranted() throws Exception {
        List<String> consumed = recordingConsumes();
        // Expected to be skipped: a canceled flow with no purchase, a purchase with another
        // payload, and an SKU outside item_00 to item_06.
        GameBilling.instance.consumeListener.consumeFinished(new IabResult(1, "canceled"), null);
        GameBilling.instance.consumeListener.consumeFinished(OK, SellingStore.purchase("order-1", "item_01", "someone-else"));
        GameBilling.instance.consumeListener.consumeFinished(OK, SellingStore.purchase("order-2", "item_99", OURS));
        Inventory inventory = new Inventory();
        inventory.addPurchase(SellingStore.purchase("order-3", "item_04", OURS));
        inventory.addPurchase(SellingStore.purchase("order-4", "item_05", "someone-else"));
        // A failing query with code 6 is expected to consume nothing; the OK query then consumes
        // only order-3, the entry with the game's payload.
        GameBilling.instance.inventoryListener.queryInventoryFinished(new IabResult(6, "error"), inventory);
        GameBilling.instance.inventoryListener.queryInventoryFinished(OK, inventory);
        assertEquals(List.of("order-3"), consumed);

        Purchase notConsumed = SellingStore.purchase("order-5", "item_01", OURS);
        // A consume that fails with code 8 is expected neither to grant nor to save, so the order
        // still saves as new afterwards.
        GameBilling.instance.purchaseListener.purchaseFinished(notConsumed, new IabResult(8, "not owned"));
        GameHarness.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(GameBilling.instance.savePurchase(notConsumed));
    }
}
