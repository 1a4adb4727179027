/*
 * Creates an ad provider on the UI thread, where its views are built, and registers it with the
 * game's ad manager. Only the name "admob" with both unit ids non-empty yields a provider, and it
 * is stored under "admob"; any other input adds nothing.
 */
package app.purchase;

import app.ads.AdMobProvider;
import app.ads.AdProvider;

class LoadAdProviderTask implements Runnable
{
	final GameBilling owner;
	
	private final String providerName; 
	private final String bannerUnitId; 
	private final String interstitialUnitId; 
	
	LoadAdProviderTask(GameBilling owner, String providerName, String bannerUnitId, String interstitialUnitId)
	{
		this.owner = owner;
		this.providerName = providerName;
		this.bannerUnitId = bannerUnitId;
		this.interstitialUnitId = interstitialUnitId;
	}
	
	@Override
	public void run()
	{	
		AdProvider admob = null;
		if( providerName.equals("admob") && !bannerUnitId.isEmpty() && !interstitialUnitId.isEmpty()) {
			admob = new AdMobProvider(owner.activity, "admob", bannerUnitId, interstitialUnitId);
			owner.adManager.addProvider("admob", admob);
		}
		else if( providerName.equals("youmi") && !bannerUnitId.isEmpty() && !interstitialUnitId.isEmpty()) {
		}
	}
}
