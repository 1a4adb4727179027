/*
 * Stand-in for the second offer wall's SDK, which no registry here serves. It has no currency
 * server, so no coins are ever earned.
 */
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import currency.CurrencyDeltaResponse;
import currency.CurrencyServerListener;

public class SponsorPayPublisher {
    private static final String TAG = "OfferWall";

    /** The intent that opens the offer-wall screen. */
    public static Intent getIntentForOfferWallActivity(Context context, boolean flag) {
        Log.i(TAG, "offer wall intent " + flag);
        return new Intent("com.sponsorpay.OFFER_WALL").setPackage(context.getPackageName()).putExtra("flag", flag);
    }

    /** Asks the currency server for the coins earned since the last ask. */
    public static void requestNewCoins(Context context, CurrencyServerListener listener) {
        Log.i(TAG, "currency delta asked");
        listener.onSPCurrencyDeltaReceived(new CurrencyDeltaResponse(0));
    }
}
