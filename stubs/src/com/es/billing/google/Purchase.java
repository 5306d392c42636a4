// Stand-in for Google Play billing's Purchase: its JSON, read, with its signature.
package com.es.billing.google;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase extends JSONObject {
	private final String json, signature;

	/**
	 * Unlike the billing sample's Purchase, which also takes an item type, this takes only JSON
	 * and signature.
	 */
	public Purchase(String json, String signature) throws JSONException {
		super(json);
		this.json = json;
		this.signature = signature;
	}

	public String getOrderId() { return optString("orderId"); }
	public String getSku() { return optString("productId"); }
	public long getPurchaseTime() { return optLong("purchaseTime"); }
	public String getDeveloperPayload() { return optString("developerPayload"); }
	public String getOriginalJson() { return json; }
	public String getSignature() { return signature; }
}
