/*
 * Receives consume results: on success it records the purchase by order id and grants the item
 * only when the database reports the order as new, so a repeated order id is not granted twice.
 */
package app.purchase;

import app.billing.IabResult;
import app.billing.Purchase;
import app.billing.PurchaseFinishedListener;

class PurchaseHandler implements PurchaseFinishedListener
{
	final GameBilling owner;
	
	PurchaseHandler(GameBilling owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void purchaseFinished(Purchase purchase, IabResult result)
	{
		if (owner.helper == null)
			return;

		if (result.isSuccess())
		{
			final String ORDER_ID = purchase.getOrderId();

			if( owner.savePurchase(purchase) )
				owner.onItemPurchased(purchase.getSku(), ORDER_ID);
		}
	}
}
