/*
 * Checks that launching the activity produces exactly one native callback: the end of the
 * unverified-purchase check.
 */
package com.calmenex.bingo;

import static com.calmenex.bingo.GameShadows.calls;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BingoActivityTest {
	@Test
	public void startEndsBillingCheck() {
		GameShadows.start();
		assertEquals("[nativeCheckUnVerifiedPurchaseFinished()]", calls.toString());
	}
}
