/*
 * Runs on the UI thread, where the banner view can be attached; any shown banner is hidden before
 * the top one appears.
 */
package app.purchase;

class ShowTopBannerTask implements Runnable
{
	final GameBilling owner;
	
	private final String keyProvider; 
	
	ShowTopBannerTask(GameBilling owner, String keyProvider)
	{
		this.owner = owner;
		this.keyProvider = keyProvider;
	}
	
	@Override
	public void run()
	{	
		owner.adManager.showBannerTop(keyProvider); //showTopBanner
	}
}
