/*
 * Receives the outcome of the purchase flow started by GameBilling and, for a successful purchase
 * with this install's payload and a known sku, starts consuming it. The consume result goes to the
 * purchase listener, which records the purchase and grants the item.
 */
package app.purchase;

import app.billing.ConsumeFinishedListener;
import app.billing.IabResult;
import app.billing.Purchase;

class ConsumeHandler implements ConsumeFinishedListener
{
	final GameBilling owner;
	
	ConsumeHandler(GameBilling owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void consumeFinished(IabResult result, Purchase purchase)
	{
		// dispose clears helper, so callbacks arriving after it stop here.
		if( owner.helper == null )
			return;

		if( !result.isFailure() && owner.verifyPayload(purchase) && (owner.indexOfSku(purchase.getSku()) != -1) )
		{
			owner.helper.consumeAsync(purchase, owner.purchaseListener);
		}
	}
}
