/*
 * Test support whose nested Robolectric shadows replace the native methods of both Manager
 * classes, so that every call lands in one shared list. start launches BingoActivity through
 * Robolectric's setup lifecycle. Tests then compare the list against the exact callback sequence
 * expected.
 */
package com.calmenex.bingo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// The C++ game's side: both Managers' native calls, recorded as name(args)
public class GameShadows {
	public static final List<String> calls = new ArrayList<>();

	static void call(String... args) {
		// Frame 1 of a fresh stack trace is the shadow method that called this, so its name labels
		// the entry. For example, nativeVerifyOrder with p and t records nativeVerifyOrder(p,t).
		calls.add(new Throwable().getStackTrace()[1].getMethodName() + "(" + String.join(",", args) + ")");
	}

	public static ActivityController<BingoActivity> start() {
		calls.clear();
		// The list is cleared first, so only calls from this launch onward remain. setup runs
		// onCreate, which starts billing.
		return Robolectric.buildActivity(BingoActivity.class).setup();
	}

	@Implements(com.es.billing.Manager.class)
	public static class Billing {
		@Implementation protected static void nativePurchaseSuccess(String sku) { call(sku); }
		@Implementation protected static void nativePurchaseFailed(String sku) { call(sku); }
		@Implementation protected static void nativeVerifyOrder(String param, String type) { call(param, type); }
		@Implementation protected static void nativeCheckUnVerifiedPurchaseFinished() { call(); }
	}

	@Implements(com.es.facebook.Manager.class)
	public static class Facebook {
		@Implementation protected static void nativeLoginSuccess() { call(); }
		@Implementation protected static void nativeLoginFailed() { call(); }
		@Implementation protected static void nativeSendMessageSuccess() { call(); }
		@Implementation protected static void nativeSendMessageFailed() { call(); }
		@Implementation protected static void nativeSendInviteSuccess(String inviteId) { call(inviteId); }
		@Implementation protected static void nativeInsertInfo(String id, String url) { call(id, url); }
	}
}
