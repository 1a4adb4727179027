/*
 * Runs on the UI thread to hide every provider's banner and clear the manager's showing flag.
 */
package app.purchase;

class HideAllAdsTask implements Runnable
{
	final GameBilling owner;
	
	HideAllAdsTask(GameBilling owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{	
		owner.adManager.hideAll();
	}
}
