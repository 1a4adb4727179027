/*
 * Robolectric tests of IabHelper's failure paths. One checks that setup reports HELPER_NO_SERVICE
 * when no billing service can be bound. The other sets the service field directly and drives four
 * purchase flows through launchPurchaseFlow and handleActivityResult, expecting each one to end in
 * exactly one callback with a failure and a null purchase.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.StandInBillingService;
import com.valberia.gardenmania.GameApp;
import com.valberia.gardenmania.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
    @Test
    public void setupWithoutABoundServiceFails() {
        IabHelper helper = new IabHelper(GameHarness.start().get(), "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        List<IabResult> results = new ArrayList<>();
        helper.startSetup(results::add);
        // Runs anything queued on the main looper before the first result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IabHelper.HELPER_NO_SERVICE, results.get(0).response);
    }

    @Test
    public void purchaseFlowsThatEndWithoutAVerifiedPurchaseFail() {
        GameApp app = GameHarness.start().get();
        IabHelper helper = new IabHelper(app, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        List<IabResult> results = new ArrayList<>();
        ConsumeFinishedListener listener = (result, purchase) -> {
            assertNull(purchase);
            results.add(result);
        };

        // Assigning service directly skips startSetup; the expected code 1 must come from the buy
        // intent bundle, which launchPurchaseFlow reports at once.
        helper.service = new StandInBillingService();
        helper.launchPurchaseFlow(app, "item_01", 10001, listener, "payload");
        assertEquals(IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED, results.get(0).response);

        // SellingStore's bundle has no RESPONSE_CODE, which reads as OK, so the flow starts and
        // waits for handleActivityResult.
        helper.service = new SellingStore();
        helper.launchPurchaseFlow(app, "item_01", 10001, listener, "payload");
        // Request code 255 does not match the pending flow, so it is ignored and the flow stays
        // open for the next call.
        assertFalse(helper.handleActivityResult(255, Activity.RESULT_OK, null));
        // Null data still reports user cancel, because the cancel branch is chosen before any
        // extra is read.
        assertTrue(helper.handleActivityResult(10001, Activity.RESULT_CANCELED, null));
        assertEquals(IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED, results.get(1).response);

        helper.launchPurchaseFlow(app, "item_01", 10001, listener, "payload");
        // RESPONSE_CODE 6 overrides RESULT_OK and is passed through as the failure code.
        helper.handleActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 6));
        assertEquals(6, results.get(2).response);

        // The placeholder key verifies no signature.
        helper.launchPurchaseFlow(app, "item_01", 10001, listener, "payload");
        Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", SellingStore.purchaseJson("order-1", "item_01", "payload"))
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        helper.handleActivityResult(10001, Activity.RESULT_OK, data);
        assertEquals(IabHelper.HELPER_VERIFICATION_FAILED, results.get(3).response);
        // Four flows give four callbacks: the ignored 255 result added none.
        assertEquals(4, results.size());
    }
}
