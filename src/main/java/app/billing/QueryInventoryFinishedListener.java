/*
 * Receives a query's IabResult and the Inventory of verified purchases.
 */
package app.billing;

public interface QueryInventoryFinishedListener
{
	void queryInventoryFinished(IabResult result, Inventory inventory);
}
