/*
 * Runs on the UI thread, where the banner view can be moved between containers; any shown banner
 * is hidden before the bottom one appears.
 */
package app.purchase;

class ShowBottomBannerTask implements Runnable
{
	final GameBilling owner;
	
	private final String keyProvider; 
	
	ShowBottomBannerTask(GameBilling owner, String keyProvider)
	{
		this.owner = owner;
		this.keyProvider = keyProvider;
	}
	
	@Override
	public void run()
	{	
		owner.adManager.showBannerBottom(keyProvider); //showBottomBanner
	}
}
