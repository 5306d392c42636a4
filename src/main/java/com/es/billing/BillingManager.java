/*
 * Process-wide singleton holding the order database and the Google billing object, both created by
 * start. checkUnverifiedPurchase pulls one stored order and hands it to billing for server
 * verification.
 */
package com.es.billing;

import android.app.Activity;
import android.database.Cursor;

import com.es.billing.google.BillingGoogle;

public class BillingManager {
	private static final BillingManager instance = new BillingManager();
	private BillingDB db;
	private BillingBase billing;

	public static BillingManager getInstance() {
		return instance;
	}

	public void start(Activity act) {
		db = new BillingDB(act);
		billing = new BillingGoogle(act);
	}

	public BillingDB db() {
		return db;
	}

	public BillingBase billing() {
		return billing;
	}

	// sends the order (oldest for null); false when none is stored
	public boolean checkUnverifiedPurchase(String orderId) {
		// With a null orderId, both the WHERE clause and its argument array are dropped, so the
		// query returns the row with the smallest _id. With an id it returns only that order.
		Cursor c = db.getReadableDatabase().rawQuery("SELECT data, signature, payload, orderId FROM orders"
				+ (orderId == null ? "" : " WHERE orderId=?") + " ORDER BY _id LIMIT 1", orderId == null ? null : new String[] { orderId });
		try {
			if (!c.moveToFirst()) {
				return false;
			}
			billing.verifyFromServer(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
			return true;
		} finally {
			c.close();
		}
	}
}
