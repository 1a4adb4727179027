/*
 * Connects the game to in-app billing and to the ad manager. init fills the sku list, loads or
 * creates a random developer payload kept in activity preferences, opens the purchase database
 * and, when the store is present, starts billing setup. Setup then queries owned items; that query
 * and the purchase flow both end in consume calls whose results go to PurchaseHandler, which saves
 * the purchase and, if new, grants it on the render thread. Ad calls are posted to the UI thread
 * as small task objects that use adManager.
 */
package app.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.valberia.gardenmania.GameApp;
import com.valberia.helper.EzAppUtils;
import com.valberia.render.GameActivity;

import app.ads.AdManager;
import app.billing.ConsumeFinishedListener;
import app.billing.IabHelper;
import app.billing.Purchase;
import app.billing.PurchaseDatabase;
import app.billing.PurchaseFinishedListener;
import app.billing.QueryInventoryFinishedListener;

import java.security.SecureRandom;
import java.util.Random;

public class GameBilling
{
	public static GameBilling instance = null;
	
	final Activity activity;
	
	private String developerPayload;
	
	private PurchaseDatabase database;
	
	IabHelper helper;

	/**
	 * dispose clears this, after which the ad methods here do nothing.
	 */
	AdManager adManager = null; 
	
	int setupState = -1; //-1: un-init; 0: init failed; 1: init success
	
	/**
	 * Order matters: a sku's position here is the item index passed to purchaseItem and to the
	 * success task.
	 */
	String[] skuIds;
	
	/**
	 * One listener of each kind per instance, shared by every billing call.
	 */
	QueryInventoryFinishedListener inventoryListener = new InventoryHandler(this);
	
	PurchaseFinishedListener purchaseListener = new PurchaseHandler(this);
	
	ConsumeFinishedListener consumeListener = new ConsumeHandler(this);
	
	public GameBilling(Activity activity)
	{
	   this.activity = activity;
		adManager = new AdManager();
	}
	
	boolean savePurchase(Purchase purchase)
	{
		// database is set in init and cleared in dispose, so this must run between them.
		return database.savePurchase(purchase);
	}

	private void loadDeveloperPayload(Activity activity)
	{
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		// An empty value marks a first run; the payload is then created once and reused, so
		// purchases and inventory checks always compare against the same string.
		developerPayload = preferences.getString("DeveloperPayload", "");

		if( developerPayload == null || developerPayload.length() == 0 )
		{
			developerPayload = generatePayload();

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("DeveloperPayload", developerPayload );
			// commit writes synchronously, so the payload is stored before a purchase can use it.
			editor.commit();
		}
	}
	
	final int indexOfSku(String sku)
	{
		int index = -1;
		// Returns the first match, or -1 for an unknown or null sku; skuIds must have been filled
		// by init first.
		for (int i=0; i<skuIds.length; i++)
		{
			if (skuIds[i].equals(sku))
			{
				index = i;
				break;
			}
		}
		
		return index;
	}

	private String generatePayload()
	{
		Random random = new SecureRandom();
		// Length is 12 to 17, since nextInt(6) returns 0 to 5; each character is drawn from the 36
		// symbols below.
		int length = 12+random.nextInt(6);
		
		final String chars = "abcdefghijklmnopqrstuvwxyz0123456789"; 
		StringBuffer buffer = new StringBuffer();
		
		for( int i = 0; i < length; ++i )
			buffer.append(chars.charAt(random.nextInt(chars.length())));
		return buffer.toString();
	}

	private String getPublicKey()
	{
		String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		
		return publicKey;
	}
	
	public void showAdmobTopBanner()
	{
		this.showTopBanner("admob");
	}

	/**
	 * item indexes skuIds, so it must be 0 to 6. setupState chooses the path: start the flow when
	 * setup succeeded, dialog 2 after a failed setup, dialog 1 while setup is still pending.
	 */
	public void purchaseItem(int item, int level)
	{
		if( setupState == 1 )
		{
			if( helper != null )
			{
				try
				{
					// Request code 10001 comes back through handleActivityResult; the flow's
					// outcome is delivered to consumeListener.
					helper.launchPurchaseFlow(GameApp.instance, skuIds[item], 10001, consumeListener, developerPayload);
				} catch( IllegalStateException e ) {
					Toast.makeText(GameApp.instance, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
					// unable to purchase item at the moment, re-try later
					helper.flagEndAsync();
				}
			}
		}
		else if( setupState == 0 )
		{
			GameApp.instance.showDialog(2);
		}
		else
		{
			// billing setup has not finished yet
			GameApp.instance.showDialog(1);
		}

	}
	
	public final void init(Activity activity)
	{
		skuIds = new String[]{ "item_00", "item_01", "item_02", "item_03", "item_04", "item_05", "item_06" };

		loadDeveloperPayload(activity);
		database = new PurchaseDatabase(activity);

		// load IabHelper
		if( EzAppUtils.isGoogleMarketExisted() == true )
		{
			final String KEY = getPublicKey();
			helper = new IabHelper(activity, KEY);
			helper.enableDebugLogging(false);
			// Setup finishes asynchronously in SetupHandler, which sets setupState and queries
			// owned items.
			helper.startSetup(new SetupHandler(this));
		}
	}
	
	public void onItemPurchased(String sku, String orderId)
	{
		int index = indexOfSku(sku);
		if( index != -1 )
		{
			// The item is granted on the render thread, not on the billing callback thread.
			GameActivity.instance.runOnRenderThread(new PurchaseSuccessTask(this, index));
		}
	}
	
	public void loadAdProvider(String keyProvider, String keyBanner, String keyInterstitial)
	{
		GameActivity.instance.runOnUiThread(new LoadAdProviderTask(this, keyProvider, keyBanner, keyInterstitial));
	}
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returns false when billing never started, leaving the activity to handle the result
		// itself.
		return helper == null ? false : helper.handleActivityResult(requestCode, resultCode, data);
	}

	boolean verifyPayload(Purchase purchase)
	{
		String payload = purchase.getDeveloperPayload();
		// A purchase with a null or different payload fails this check and is neither consumed nor
		// granted.
		return developerPayload.equals(payload);
	}

	public boolean isBannerReady(String keyProvider)
	{
		return adManager.isBannerReady(keyProvider);
	}
	
	public void showAdmobBottomBanner()
	{
		this.showBottomBanner("admob");
	}

	public final void dispose(Activity activity)
	{
		if( adManager != null )
		{
			// Only drops the reference; providers are not destroyed here.
			adManager = null;
		}

		if( database != null )
		{
			database.close();
			database = null;
		}

		if( helper != null )
		{
			helper.dispose(); 
			helper = null;
		}
		
		GameApp.instance.shutdownTapjoy();
	}
	
	public void showTopBanner(String keyProvider)
	{
		if (adManager!=null)
		{
			GameActivity.instance.runOnUiThread(new ShowTopBannerTask(this, keyProvider));
		}
	}
	
	public void hideAds()
	{
		this.hideAllAds();
	}
	
	public void showBottomBanner(String keyProvider)
	{
		if (adManager!=null)
		{
			GameActivity.instance.runOnUiThread(new ShowBottomBannerTask(this, keyProvider));
		}
	}
	
	public boolean isAdShowing()
	{
		return isShowingAd();
	}
	
	public boolean isInterstitialReady(String keyProvider)
	{
		// Checks adManager first, so this returns false after dispose.
		return ( adManager!=null && adManager.isInterstitialReady(keyProvider) );
		
	}
	
	public boolean showAdmobInterstitial()
	{
		// true means a show was posted to the UI thread, not that the ad has appeared.
		if (this.isInterstitialReady("admob"))
		{
			this.showInterstitial("admob");
			return true;
		}
		return false;
	}
	
	public void showInterstitial(String keyProvider)
	{
		if (this.isInterstitialReady(keyProvider))
		{
			GameActivity.instance.runOnUiThread(new ShowInterstitialTask(this, keyProvider));
		}
	}
	
	public boolean isAdmobInterstitialReady()
	{
		return this.isInterstitialReady("admob");
	}
	
	public void hideAllAds()
	{
		if (adManager != null)
		{
			GameActivity.instance.runOnUiThread(new HideAllAdsTask(this)); //hideAll
		}
	}
	
	public boolean isShowingAd()
	{
		return (adManager!=null && adManager.isShowing());
	}
	
	public void pauseAds()
	{
		if (adManager!=null)
			adManager.pauseAll();
	}
	
	public void resumeAds()
	{
		if (adManager!=null)
			adManager.resumeAll();
	}
	
	public void destroyAds()
	{
		if (adManager!=null)
			adManager.destroyAll();
	}
}
