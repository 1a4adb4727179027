/*
 * Billing service for tests, extending StandInBillingService: billingSupported sets what setup
 * sees, getBuyIntent records the SKU and returns a pending intent for a store.BUY screen, and
 * consumePurchase records the token and answers OK. install registers the store package with
 * Robolectric and maps IabHelper's bind intent to this object, so startSetup connects to it. The
 * static helpers build purchase JSON and Purchase objects whose token follows from the order id.
 */
package app.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.android.vending.billing.StandInBillingService;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The store's stand-in as a test sets it: a buy opens the store's purchase screen, and a consume succeeds. */
public class SellingStore extends StandInBillingService {
    /**
     * 0 is the OK code; a test sets another value, such as 3, to make setup report billing as
     * unsupported.
     */
    public int billingSupported = 0;
    /**
     * Copy-on-write lists, because consumePurchase is called from IabHelper's consume thread while
     * the test thread reads.
     */
    public final List<String> bought = new CopyOnWriteArrayList<>();
    public final List<String> consumed = new CopyOnWriteArrayList<>();

    /** Installs the store app and lets the billing service bind to this store. */
    public SellingStore install(Activity activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(info.packageName);
        // The intent must match the one IabHelper binds with, in both action and package, for the
        // shadow to hand back this service.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(info.packageName, "BillingService"), this);
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return billingSupported;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        bought.add(sku);
        // No RESPONSE_CODE is put in the bundle, so IabHelper reads 0 and treats the buy as
        // accepted.
        Bundle answer = new Bundle();
        Intent screen = new Intent("store.BUY").putExtra("sku", sku);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        consumed.add(purchaseToken);
        return 0;
    }

    public static String purchaseJson(String orderId, String sku, String payload) {
        // For example, purchaseJson("order-1", "item_01", "p") gives purchaseToken token-order-1,
        // which is what consumed records; time and state are fixed.
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":1700000000000,"
                + "\"purchaseState\":0,\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"token-" + orderId + "\"}";
    }

    public static Purchase purchase(String orderId, String sku, String payload) throws Exception {
        // Every purchase gets the same fixed signature string, whatever its data.
        return new Purchase(purchaseJson(orderId, sku, payload), "c2lnbmF0dXJl");
    }
}
