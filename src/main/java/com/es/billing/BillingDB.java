/*
 * Keeps purchase orders in the SQLite file billing.db, where they persist across restarts.
 * BillingManager reads the oldest stored row to send it again, and deleteOrder removes a row by
 * its orderId.
 */
package com.es.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// orders not yet verified
public class BillingDB extends SQLiteOpenHelper {
	public BillingDB(Context context) {
		super(context, "billing.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// orderId is UNIQUE, so a second insert with the same orderId fails. _id is an alias of
		// the rowid and normally rises with each insert, which the oldest-first query relies on.
		db.execSQL("CREATE TABLE orders (_id INTEGER PRIMARY KEY, orderId TEXT UNIQUE, payload TEXT, data TEXT, signature TEXT, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// -1 when the order is already stored
	public long insertData(String payload, String data, String signature, String orderId, int status) {
		ContentValues values = new ContentValues();
		values.put("payload", payload);
		values.put("data", data);
		values.put("signature", signature);
		values.put("orderId", orderId);
		values.put("status", status);
		return getWritableDatabase().insert("orders", null, values);
	}

	public void deleteOrder(String orderId) {
		getWritableDatabase().delete("orders", "orderId=?", new String[] { orderId });
	}
}
