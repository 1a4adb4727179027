/*
 * Maps each SKU to its purchase; a second purchase of the same SKU replaces the first, and an
 * unknown SKU gives null.
 */
package app.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory
{
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
	
	public Purchase getPurchase(String sku)
	{
		return purchases.get(sku);
	}
	
	public void addPurchase(Purchase purchase)
	{
		purchases.put(purchase.getSku(), purchase);
	}
}
