/*
 * Handles the owned-items query made after setup succeeds. Each listed sku that the store reports
 * as owned, with this install's payload, is consumed, and the consume result goes to the purchase
 * listener, which saves and grants it; this settles purchases that were paid for but not yet
 * consumed.
 */
package app.purchase;

import app.billing.IabResult;
import app.billing.Inventory;
import app.billing.Purchase;
import app.billing.QueryInventoryFinishedListener;

class InventoryHandler implements QueryInventoryFinishedListener
{
	final GameBilling owner;
	
	InventoryHandler( GameBilling owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void queryInventoryFinished(IabResult result, Inventory inventory)
	{
		// dispose clears helper, so a late query result is dropped.
		if( owner.helper == null )
			return;

		if( !result.isFailure() )
		{
			for( int i=0; i<owner.skuIds.length; ++i )
			{
				final String SKU = owner.skuIds[i];
				Purchase item = inventory.getPurchase(SKU);

				if( item != null && owner.verifyPayload(item) )
					// consume the owned item; the listener then grants it to the user
					owner.helper.consumeAsync(inventory.getPurchase(SKU), owner.purchaseListener); 
			}
		}
	}
}
