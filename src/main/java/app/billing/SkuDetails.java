/*
 * Parses a store's JSON description of one item into its fields and keeps the raw text for
 * toString. Missing keys become empty strings through optString, while text that is not valid JSON
 * makes the constructor throw JSONException.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
	String itemId;
	String productId;
	String type;
	String price;
	String title;
	String description;
	String json;

	public SkuDetails(String sku, String itemDetails) throws JSONException
	{
		// The given sku is kept apart from the parsed productId; the two are not compared.
		itemId = sku;
		json = itemDetails;
		
		JSONObject o = new JSONObject(json);
		productId = o.optString("productId");
		type = o.optString("type");
		price = o.optString("price");
		title = o.optString("title");
		description = o.optString("description");
	}
	
	@Override
	public String toString() 
	{
		return "SkuDetails:" + json;
	}
	
	public String getProductId()
	{
		return productId;
	}
}
