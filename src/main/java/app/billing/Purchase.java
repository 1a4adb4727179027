/*
 * Parses a purchase's JSON once at construction and keeps the raw JSON and signature next to the
 * fields read from it. Only an unparsable string throws JSONException; a missing key falls back to
 * the opt methods' defaults instead of failing. productId is exposed as getSku and purchaseToken
 * as getToken, the value IabHelper.consumeAsync sends to the store.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
	String orderId;
	String productId;
	long purchaseTime;
	int purchaseState;
	String developerPayload;
	String token;
	String json;
	String signature;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException
	{
		json = jsonPurchaseInfo;
		this.signature = signature;
		
		JSONObject o = new JSONObject(json);
		orderId = o.optString("orderId");
		productId = o.optString("productId");
		purchaseTime = o.optLong("purchaseTime");
		purchaseState = o.optInt("purchaseState");
		developerPayload = o.optString("developerPayload");
		token = o.optString("purchaseToken");
	}
	
	public String getOrderId()
	{
		return orderId;
	}
	
	public String getSku()
	{
		return productId;
	}
	
	public long getPurchaseTime()
	{
		return purchaseTime;
	}
	
	public int getPurchaseState()
	{
		return purchaseState;
	}
	
	public String getDeveloperPayload()
	{
		return developerPayload;
	}
	
	public String getToken()
	{
		return token;
	}
}
