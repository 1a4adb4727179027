package app.billing;

// hears how a consume ended
public interface PurchaseFinishedListener
{
	/**
	 * Called on the main thread by consumeAsync with the consumed purchase and its result.
	 */
	void purchaseFinished(Purchase purchase, IabResult result);
}
