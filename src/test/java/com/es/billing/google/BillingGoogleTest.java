/*
 * Exercises the Google billing path with the IabHelper stub. A purchase starts through Manager,
 * the looper is idled so that the stub's posted callbacks run, and a fake server reply built here
 * returns through Manager.verifyOver. The checks cover the native callbacks and the fields of the
 * verification request.
 */
package com.es.billing.google;

import static android.os.Looper.getMainLooper;
import static com.calmenex.bingo.GameShadows.calls;
import static com.calmenex.bingo.GameShadows.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.es.billing.BillingManager;
import com.es.billing.Manager;
import com.es.utils.IOUtils;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingGoogleTest {
	private static void buy(boolean paid) {
		IabHelper.paid = paid;
		Manager.buyProductWithId("coins", "user1");
		// Idling runs the stub's posted setup, purchase and consume callbacks before the test
		// looks at calls.
		shadowOf(getMainLooper()).idle();
	}

	// the game's server: answers the last request, AES-encrypted, with status
	private static JSONObject answer(int status) throws Exception {
		// The last call must be nativeVerifyOrder(param,PURCHASE_VERIFYORDER); the regex keeps
		// only param, which is Base64 of the request JSON.
		String param = calls.get(calls.size() - 1).replaceAll("nativeVerifyOrder\\((.*),PURCHASE_VERIFYORDER\\)", "$1");
		JSONObject request = new JSONObject(new String(Base64.getDecoder().decode(param)));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest("YOUR_BILLING_KEY".getBytes()), "AES"));
		String json = new JSONObject().put("status", status).put("orderId", request.get("orderId")).toString();
		// Cleared before verifyOver, so calls afterwards hold only the reaction to this reply.
		calls.clear();
		Manager.verifyOver(Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes())));
		shadowOf(getMainLooper()).idle();
		return request;
	}

	@Test
	public void unpaidBuyFailsAndDestroyDisposesHelper() {
		var activity = start();
		buy(false);
		// Index 0 is the startup check's finished call. The empty parentheses mean an empty sku
		// was reported.
		assertEquals("nativePurchaseFailed()", calls.get(1));
		Manager.buyProductWithId("coins", "user1");
		activity.destroy();
		shadowOf(getMainLooper()).idle();
		// Two calls means the second purchase's posted result produced no native call once the
		// activity was destroyed.
		assertEquals(2, calls.size());
	}

	@Test
	public void serverAnswerDecidesPaidBuy() throws Exception {
		start();
		buy(true);
		JSONObject request = answer(0), data = new JSONObject(request.getString("data"));
		assertEquals("[nativePurchaseSuccess(coins), nativeCheckUnVerifiedPurchaseFinished()]", calls.toString());
		// The order id is the MD5 of the purchase time followed by the payload; time 123 with
		// user1 hashes the text 123user1.
		assertEquals(IOUtils.md5(data.getLong("purchaseTime") + "user1"), request.get("orderId"));
		assertEquals("coins signature-coins com.calmenex.bingo user1", data.get("productId") + " " + request.get("signature")
				+ " " + request.get("packagename") + " " + request.get("userid"));
		buy(true);
		answer(-1);
		// Status -1 makes the same flow report failure for the sku instead.
		assertEquals("nativePurchaseFailed(coins)", calls.get(0));
	}

	@Test
	public void storedOrderIsSentAgainAtStart() throws Exception {
		start();
		// The row persists in billing.db, so the second launch sends order-1 for verification,
		// which answer then reads.
		BillingManager.getInstance().db().insertData("user1", "{}", "sig", "order-1", 0);
		start();
		assertEquals("order-1", answer(0).get("orderId"));
		assertEquals("[nativeCheckUnVerifiedPurchaseFinished()]", calls.toString());
	}
}
