/*
 * Wraps the store's in-app billing service binder for setup, buying, inventory queries and
 * consuming, and turns every outcome into an IabResult handed to a listener. startSetup binds the
 * service, and the buy, query and consume calls need the service field it sets when the binding
 * connects. launchPurchaseFlow and queryInventoryAsync share one in-progress flag through
 * flagStartAsync and flagEndAsync, so only one of them can be open at a time; consumeAsync does
 * not take the flag. A purchase flow ends when the hosting activity forwards its result to
 * handleActivityResult, which verifies the signature with the stored public key before building a
 * Purchase. Query and consume results come from background threads and are posted to the main
 * looper, so those listeners run on the UI thread.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

// talks to the store's in-app billing service (API version 3, in-app items)
public class IabHelper
{
	/**
	 * Store response codes; isSuccess treats only BILLING_RESPONSE_RESULT_OK as success.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	
	// results made by this helper, not by the store
	public static final int HELPER_NO_SERVICE = -1;
	public static final int HELPER_REMOTE_EXCEPTION = -2;
	public static final int HELPER_BAD_RESPONSE = -3;
	public static final int HELPER_VERIFICATION_FAILED = -4;
	public static final int HELPER_SEND_INTENT_FAILED = -5;
	
	private static final String TAG = "IabHelper";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	
	final Context context;
	private final String signatureBase64;
	/**
	 * Bound to the main looper, so results posted from the query and consume threads reach their
	 * listeners on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	
	private boolean debugLog = false;
	/**
	 * Read and written only inside the synchronized flag methods; set while a purchase flow or
	 * inventory query is open, with asyncOperation naming it for the exception message.
	 */
	private boolean asyncInProgress = false;
	private String asyncOperation = "";
	
	/**
	 * Set when the binding connects and cleared on disconnect or dispose; launchPurchaseFlow,
	 * queryInventoryAsync and consumeAsync call it without checking, so it must be non-null first.
	 */
	IInAppBillingService service;
	ServiceConnection serviceConn;
	
	/**
	 * Request code and listener of the pending purchase flow; handleActivityResult matches
	 * incoming results against them.
	 */
	int requestCode;
	ConsumeFinishedListener purchaseListener;
	
	public IabHelper(Context context, String base64PublicKey)
	{
		this.context = context;
		this.signatureBase64 = base64PublicKey;
	}
	
	public void enableDebugLogging(boolean enable)
	{
		debugLog = enable;
	}
	
	private void logDebug(String msg)
	{
		if( debugLog )
			Log.d(TAG, msg);
	}
	
	/**
	 * Reports either at once, when bindService returns false, or later from onServiceConnected
	 * with the isBillingSupported code for in-app items; a disconnect only clears service and
	 * reports nothing.
	 */
	public void startSetup(final SetupFinishedListener listener)
	{
		serviceConn = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				service = IInAppBillingService.Stub.asInterface(binder);
				IabResult result;
				if( service == null )
				{
					result = new IabResult(HELPER_NO_SERVICE, "Billing service not bound");
				}
				else
				{
					try
					{
						int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
						// The store's code becomes the result code, so a reply of 3 gives a
						// failing IabResult with response 3.
						result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful" : "In-app billing not supported");
					} catch( RemoteException e ) {
						result = new IabResult(HELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing");
					}
				}
				logDebug("Setup finished: " + result);
				listener.setupFinished(result);
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				service = null;
			}
		};
		
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package limits the bind to the billing service of that one app.
		intent.setPackage("com.android.vending");
		if( !context.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE) )
			listener.setupFinished(new IabResult(HELPER_NO_SERVICE, "Billing service unavailable on device"));
	}
	
	/**
	 * Unbinds only if startSetup made a connection, then drops the service and the pending
	 * purchase listener, so a later handleActivityResult returns false.
	 */
	public void dispose()
	{
		if( serviceConn != null )
			context.unbindService(serviceConn);
		serviceConn = null;
		service = null;
		purchaseListener = null;
	}
	
	/**
	 * Throws IllegalStateException rather than queuing when another operation holds the flag; the
	 * first must be ended with flagEndAsync, which handleActivityResult and the query thread call.
	 */
	synchronized void flagStartAsync(String operation)
	{
		if( asyncInProgress )
			throw new IllegalStateException("Can't start " + operation + " while " + asyncOperation + " is in progress");
		asyncOperation = operation;
		asyncInProgress = true;
	}
	
	/**
	 * Clears the flag unconditionally, whichever operation set it.
	 */
	public synchronized void flagEndAsync()
	{
		asyncOperation = "";
		asyncInProgress = false;
	}
	
	/**
	 * On success the flag stays set and the outcome arrives later through handleActivityResult; on
	 * a store error or exception the flag is cleared before the listener gets the failure with a
	 * null purchase, so the listener can start another flow.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, ConsumeFinishedListener listener, String payload)
	{
		flagStartAsync("launchPurchaseFlow");
		IabResult failure;
		try
		{
			Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
			// Bundle.getInt returns 0, which equals BILLING_RESPONSE_RESULT_OK, when RESPONSE_CODE
			// is absent.
			int response = buyIntentBundle.getInt(RESPONSE_CODE);
			if( response == BILLING_RESPONSE_RESULT_OK )
			{
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// Stored before the intent starts so that handleActivityResult can recognise the
				// returning result.
				this.requestCode = requestCode;
				purchaseListener = listener;
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			failure = new IabResult(response, "Unable to buy item " + sku);
		} catch( IntentSender.SendIntentException e ) {
			failure = new IabResult(HELPER_SEND_INTENT_FAILED, "Failed to send intent for " + sku);
		} catch( RemoteException e ) {
			failure = new IabResult(HELPER_REMOTE_EXCEPTION, "RemoteException while buying " + sku);
		}
		
		flagEndAsync();
		listener.consumeFinished(failure, null);
	}
	
	/**
	 * Returns false and changes nothing for a foreign request code or when no listener is pending,
	 * so the activity can pass every result through; otherwise it ends the flow and reports
	 * exactly one outcome.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if( requestCode != this.requestCode || purchaseListener == null )
			return false;
		
		flagEndAsync();
		
		IabResult result;
		Purchase purchase = null;
		// Null data maps to HELPER_BAD_RESPONSE and a missing extra defaults to OK; for example
		// RESULT_OK with RESPONSE_CODE 6 reports 6, while RESULT_CANCELED reports 1 whatever the
		// data holds.
		int response = data == null ? HELPER_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		
		if( resultCode == Activity.RESULT_CANCELED )
		{
			result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled");
		}
		else if( resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK )
		{
			result = new IabResult(response, "Purchase failed");
		}
		else
		{
			// Either extra may be absent; verifyPurchase then returns false and the result is a
			// verification failure.
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			try
			{
				if( verifyPurchase(purchaseData, signature) )
				{
					purchase = new Purchase(purchaseData, signature);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
				}
				else
					result = new IabResult(HELPER_VERIFICATION_FAILED, "Signature verification failed");
			} catch( JSONException e ) {
				result = new IabResult(HELPER_BAD_RESPONSE, "Bad purchase data");
			}
		}
		
		logDebug("Purchase finished: " + result);
		purchaseListener.consumeFinished(result, purchase);
		return true;
	}
	
	/**
	 * Owned items are read on a new thread and only those whose signature verifies are kept; a
	 * store error code still delivers the empty inventory with the failing result.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
	{
		flagStartAsync("queryInventory");
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final Inventory inventory = new Inventory();
				IabResult result;
				try
				{
					Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
					int response = owned.getInt(RESPONSE_CODE);
					if( response == BILLING_RESPONSE_RESULT_OK )
					{
						ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						// The two lists are paired by index, so signature i must belong to data
						// entry i; an unverified entry is dropped, while unparsable JSON in a
						// verified entry fails the whole query with HELPER_BAD_RESPONSE.
						for( int i = 0; i < dataList.size(); ++i )
						{
							if( verifyPurchase(dataList.get(i), signatureList.get(i)) )
								inventory.addPurchase(new Purchase(dataList.get(i), signatureList.get(i)));
						}
						result = new IabResult(response, "Inventory refresh successful");
					}
					else
						result = new IabResult(response, "Error refreshing inventory");
				} catch( RemoteException e ) {
					result = new IabResult(HELPER_REMOTE_EXCEPTION, "RemoteException while refreshing inventory");
				} catch( JSONException e ) {
					result = new IabResult(HELPER_BAD_RESPONSE, "Bad purchase data in inventory");
				}
				
				// Cleared before posting, so the listener may start another flagged operation
				// straight away.
				flagEndAsync();
				final IabResult queryResult = result;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.queryInventoryFinished(queryResult, inventory);
					}
				});
			}
		}).start();
	}
	
	/**
	 * Consumes by the purchase's token on a new thread without the async flag, so it can overlap a
	 * flow or query; the listener gets back the same purchase with the store's code, on the main
	 * thread.
	 */
	public void consumeAsync(final Purchase purchase, final PurchaseFinishedListener listener)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				IabResult result;
				try
				{
					int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
					result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Consumed " + purchase.getSku() : "Error consuming " + purchase.getSku());
				} catch( RemoteException e ) {
					result = new IabResult(HELPER_REMOTE_EXCEPTION, "RemoteException while consuming " + purchase.getSku());
				}
				
				final IabResult consumeResult = result;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.purchaseFinished(purchase, consumeResult);
					}
				});
			}
		}).start();
	}
	
	// SHA1withRSA over the purchase data, with the X.509 key the helper was made with
	boolean verifyPurchase(String signedData, String signature)
	{
		// A missing value counts as unverified rather than as an error.
		if( signedData == null || signature == null )
			return false;
		
		try
		{
			// The key is decoded on each call; a key or signature that is not base64, or a key
			// that is not an X.509 RSA key, is logged and yields false.
			byte[] keyBytes = Base64.decode(signatureBase64, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(signedData.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch( GeneralSecurityException e ) {
			Log.e(TAG, "Signature not verified: " + e);
		} catch( IllegalArgumentException e ) {
			Log.e(TAG, "Key or signature is not base64: " + e);
		}
		return false;
	}
}
