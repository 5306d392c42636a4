/*
 * Abstract billing contract, implemented by BillingGoogle: start a purchase, take activity
 * results, send an order for server checking, take the reply, release resources.
 */
package com.es.billing;

import android.app.Activity;
import android.content.Intent;

public abstract class BillingBase {
	public abstract void buyProductWithId(Activity act, String productId, String extraData);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void verifyFromServer(String signedData, String signature, String payload, String orderId);

	public abstract void verifyOver(String response);

	public abstract void onDestroy();
}
