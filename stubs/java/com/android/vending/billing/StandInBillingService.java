/*
 * Stand-in for the store app's billing service. It answers unpaid: billing is supported, nothing
 * is owned, a buy is canceled by the user and a consume finds the item not owned. Nothing binds it
 * unless a test registers it.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class StandInBillingService extends IInAppBillingService.Stub {
    private static final String TAG = "StandInStore";

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        Log.i(TAG, "isBillingSupported " + apiVersion + " " + type);
        return 0;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Log.i(TAG, "getBuyIntent " + sku);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 1);
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Log.i(TAG, "getPurchases " + type);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        // Unlike the store's service, this answer has no INAPP_PURCHASE_ITEM_LIST.
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        Log.i(TAG, "consumePurchase " + purchaseToken);
        return 8;
    }
}
