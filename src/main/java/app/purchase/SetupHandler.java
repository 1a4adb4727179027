/*
 * Records the billing setup outcome in setupState, 0 on failure and 1 on success, and after
 * success queries owned items so unconsumed purchases are processed. If helper was cleared by
 * dispose, a success leaves the state unchanged.
 */
package app.purchase;

import app.billing.IabResult;
import app.billing.SetupFinishedListener;

class SetupHandler implements SetupFinishedListener
{
	final GameBilling owner;
	
	SetupHandler(GameBilling owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void setupFinished(IabResult result)
	{
		if (!result.isSuccess())
			owner.setupState = 0;
		else if( owner.helper != null )
		{
			owner.setupState = 1;
			owner.helper.queryInventoryAsync(owner.inventoryListener);
		}
	}
}
