/*
 * Runs on the UI thread to show the keyed provider's interstitial; the manager ignores unknown
 * keys.
 */
package app.purchase;

class ShowInterstitialTask implements Runnable
{
	final GameBilling owner;
	
	private final String keyProvider; 
	
	ShowInterstitialTask(GameBilling owner, String keyProvider)
	{
		this.owner = owner;
		this.keyProvider = keyProvider;
	}
	
	@Override
	public void run()
	{	
		owner.adManager.showInterstitial(keyProvider);
	}
}
