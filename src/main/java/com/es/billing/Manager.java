/*
 * Static bridge for the native game code: its calls start purchases and pass server replies to the
 * current billing object, and the native methods report purchase and verification results back.
 */
package com.es.billing;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Manager {
	public static void buyProductWithId(String productId, String extraData)
	{
		BillingManager.getInstance().billing().buyProductWithId(Cocos2dxHelper.getActivity(), productId, extraData);
	}
	
	public static void verifyOver(String response)
	{
		BillingManager.getInstance().billing().verifyOver(response);
	}
	
	public static native void nativePurchaseSuccess(String sku);
	
	public static native void nativePurchaseFailed(String sku);
	
	public static native void nativeVerifyOrder(String param, String type);
	
	public static native void nativeCheckUnVerifiedPurchaseFinished();
}
