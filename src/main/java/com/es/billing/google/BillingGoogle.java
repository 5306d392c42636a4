/*
 * Runs Google Play in-app purchases through IabHelper and hands each purchase to the native game
 * for server verification before it is consumed. A purchase, whether new or found owned in the
 * inventory, goes through verifyPurchases. That method stores it by order id in memory and in the
 * BillingManager database, then sends an encrypted verification request to native code. The server
 * answer comes back through verifyOver, which consumes the matching purchase. The consume callback
 * clears the stored order, reports the result to native code on the GL thread and queries
 * inventory again, so owned purchases are verified one per round until none remain.
 */
package com.es.billing.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.es.billing.BillingBase;
import com.es.billing.BillingManager;
import com.es.billing.Manager;
import com.es.utils.IOUtils;
import com.es.utils.LangUtils;
import com.es.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class BillingGoogle extends BillingBase {
	// Debug tag, for logging
    static final String TAG = "BillingGoogle";
    /**
     * Purchases awaiting verification, keyed by store order id or by the derived md5 id;
     * verifyOver looks up the purchase to consume here.
     */
    private HashMap<String,Purchase> purchases = new HashMap<String,Purchase>();
    /**
     * Purchase states
     *
     */
    public enum PurchaseState {
        // Purchase was successful.
        PURCHASED,

        // Purchase was cancelled.
        CANCELED,

        // Purchase was refunded.
        REFUNDED;

        // Converts from an ordinal value to the PurchaseState
        public static PurchaseState valueOf(int index) {
            PurchaseState[] values = PurchaseState.values();
            // Out-of-range ordinals map to CANCELED: with three states, index 3 or -1 gives
            // CANCELED, while 0 gives PURCHASED.
            if (index < 0 || index >= values.length) {
                return CANCELED;
            }
            return values[index];
        }
    }
	private IabHelper mHelper;
	
	// (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    
    public BillingGoogle(Context ct){
    	// Create the helper, passing it our context and the public key to verify signatures with
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(ct, "YOUR_BILLING_KEY");

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Inventory is queried only after setup succeeds; on failure only a log line is written
        // and no native callback is made.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    Log.d(TAG, "Setup failed.");
                } else {
                    // mHelper is null once onDestroy has disposed it, so a late setup callback
                    // does nothing.
                    if (mHelper == null) return;
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }

            }
        });
    }
    
    @Override
    public void buyProductWithId(Activity act, String productId,String extraData) {
    	// extraData becomes the developer payload, which verifyPurchases later uses in the derived
    	// order id and sends as userid.
    	mHelper.launchPurchaseFlow(act, productId, RC_REQUEST, mPurchaseFinishedListener,extraData);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	if (mHelper != null)
    		mHelper.handleActivityResult(requestCode, resultCode, data);
    }
    
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }
            
		 // check unverified purchase (if any)
            Iterator<String> it = inventory.getAllOwnedSkus().iterator();
            // Only the first owned SKU is handled per query; the consume callback queries again,
            // which picks up the next one.
            if (it.hasNext()) {
            	String sku = it.next();
            	Purchase p = inventory.getPurchase(sku);
            	verifyPurchases(p);
            } else {
            	// With nothing owned, BillingManager checks its stored unverified purchases; when
            	// that returns false, native code is told the check is finished.
            	if(!BillingManager.getInstance().checkUnverifiedPurchase(null)){
            		Manager.nativeCheckUnVerifiedPurchaseFinished();
            	}
            	
            }
        }
    };
 // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                // No SKU is available on failure, so an empty string is reported.
                Manager.nativePurchaseFailed("");
                return;
            }
            Log.d(TAG,"Purchase successful.");
            verifyPurchases(purchase);
        }
    };
    
    /**
     * Status from the last server answer; a negative value reports the purchase as failed even
     * when consumption succeeded.
     */
    private int currentStatus;
    /**
     * Order id of the last purchase written to the database; it is used when the store or the
     * server gives no order id.
     */
    private String currentOrderId;
    
    
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(final Purchase purchase, final IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;
            final IabResult rst = result;
            final Purchase pcs = purchase;
            
            String orderId = pcs.getOrderId();
            
            
            if(orderId.isEmpty()){
            	orderId = currentOrderId;
            }
            // The order row is removed whether consumption succeeded or not.
            BillingManager.getInstance().db().deleteOrder(orderId);
            
            // Native callbacks run on the GL thread through queueEvent, not on this callback's
            // thread.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
            	public void run(){
            		if(currentStatus < 0){
            			Manager.nativePurchaseFailed(pcs.getSku());
            		}else{
                        if (rst.isSuccess()) {
                            Manager.nativePurchaseSuccess(pcs.getSku());
                        } else {
                            Manager.nativePurchaseFailed(pcs.getSku());
                        }
            		}
            	}
            });
            
            
            Log.d(TAG, "End consumption flow.");
            // Requerying the inventory continues verification with any remaining owned purchase.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        }
    };
    
	public void verifyPurchases(Purchase p) {
		String newOrderId = p.getOrderId();
		// Example of a derived id: purchase time 1234 with payload u7 gives the md5 of the string
		// 1234u7.
		if(newOrderId.isEmpty()){
			// no order id from the store: derive one from purchase time and payload
			newOrderId = IOUtils.md5(String.valueOf(p.getPurchaseTime()) + p.getDeveloperPayload());
			Log.d(TAG,"newOrderId"+newOrderId);
		}
		// A repeated order id keeps the Purchase stored first and only logs.
		if(!purchases.containsKey(newOrderId)){
			synchronized(purchases){
				purchases.put(newOrderId, p);
			}
		}else{
			Log.i(TAG, "purchase contains purchase for orderid:"+newOrderId);
		}
		
		long insertNo = BillingManager.getInstance().db().insertData(p.getDeveloperPayload(), p.getOriginalJson(), p.getSignature(), newOrderId,0);
		// Server verification starts only when the insert did not return -1.
		if (insertNo != -1){
			currentOrderId = newOrderId;
			verifyFromServer(p.getOriginalJson(),p.getSignature(), p.getDeveloperPayload(),newOrderId);
		}
	}
	
	@Override
	public void verifyFromServer(final String signedData,final String signature,final String payload,final String orderId) {

		JSONStringer js = new JSONStringer();
		try {
			js.object().key("data").value(signedData)
					.key("signature").value(signature);
			JSONStringer j = new JSONStringer();
			// The secret object holds the current time in milliseconds.
			j.object().key("secret")
					.value(System.currentTimeMillis());
			j.endObject();
			js.key("payments").value(j);
			js.key("orderId").value(orderId);
			js.key("packagename").value(Cocos2dxActivity.getContext().getPackageName());
			// userid is left out when the payload is null.
			if(payload != null){
				js.key("userid").value(payload);
			}
			js.endObject();

			String checkStr = js.toString();
			// The whole JSON text is encrypted before it is handed to native code with the
			// verify-order tag.
			final String param = IOUtils.encrypt(checkStr);
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				public void run() {
					Manager.nativeVerifyOrder(param,"PURCHASE_VERIFYORDER");
				}
			});
		} catch (JSONException e) {
			// On a JSON error nothing is sent to native code, so no verifyOver follows for this
			// order.
			LogUtils.e(e, "Failed to construct Purchase Object");
		}
	}
	
	@Override
	public void verifyOver(String response) {

		// The response is decrypted with the same key string that is passed to IabHelper.
		String data = IOUtils.decrypt(response,"YOUR_BILLING_KEY");

		JSONObject json = LangUtils.parseJsonObject(data);
		Log.d(TAG,json.toString());

		currentStatus = json.optInt("status");
		String orderid = json.optString("orderId");
		
		// When the server answer has no usable orderId (empty or the text null), currentOrderId is
		// used instead.
		if(orderid.isEmpty() || "null".equals(orderid)){
			Log.d(TAG, "fix orderid "+currentOrderId);
			orderid = currentOrderId;
		}
		
		Purchase pur = purchases.get(orderid);
		Log.d(TAG, "verifyOver finished: " + orderid+ pur);
		if(pur!=null){
			// The consume result together with currentStatus then decides which native callback
			// mConsumeFinishedListener makes.
			mHelper.consumeAsync(pur, mConsumeFinishedListener);
		}else{
			
			// No in-memory purchase matches this id, so the database row is dropped and the
			// unverified-purchase check goes on.
			BillingManager.getInstance().db().deleteOrder(orderid);

			if(!BillingManager.getInstance().checkUnverifiedPurchase(null)){
				Manager.nativeCheckUnVerifiedPurchaseFinished();
			}
		}
	}

	@Override
	public void onDestroy(){
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.dispose();
            // With mHelper null, every listener still pending returns early.
            mHelper = null;
        }
	}
	
}
