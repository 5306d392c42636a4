// Stand-in for Google Play's billing helper, answering on the main looper; unpaid unless a test sets paid.
package com.es.billing.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	static boolean paid;
	private static final IabResult OK = new IabResult(0);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Inventory owned = new Inventory();

	public IabHelper(Context context, String base64PublicKey) {}
	public void enableDebugLogging(boolean enable) {}
	/**
	 * Always returns false, unlike the billing sample's helper, which returns true for the
	 * purchase request code it launched.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }
	public void dispose() {}
	public void startSetup(OnIabSetupFinishedListener l) { handler.post(() -> l.onIabSetupFinished(OK)); }
	public void queryInventoryAsync(QueryInventoryFinishedListener l) { handler.post(() -> l.onQueryInventoryFinished(OK, owned)); }

	/**
	 * Answers without starting any purchase screen, unlike the real helper, which starts the Play
	 * purchase activity.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener l, String extraData) {
		try {
			Purchase p = paid ? new Purchase(new JSONObject(Map.of("productId", sku, "purchaseTime", System.currentTimeMillis(),
					"developerPayload", extraData)).toString(), "signature-" + sku) : null;
			if (p != null) owned.put(sku, p);
			handler.post(() -> l.onIabPurchaseFinished(p == null ? new IabResult(1) : OK, p));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener l) {
		owned.remove(purchase.getSku());
		handler.post(() -> l.onConsumeFinished(purchase, OK));
	}
}
