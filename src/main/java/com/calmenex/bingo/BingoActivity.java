/*
 * Hosts the Cocos2d-x game and ties billing to the activity lifecycle, passing activity results
 * and destruction on to the billing object that creation starts.
 */
package com.calmenex.bingo;

import android.content.Intent;
import android.os.Bundle;

import com.es.billing.BillingManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BingoActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// billing() returns null until start runs, so the two later callbacks depend on this call
		// having happened.
		BillingManager.getInstance().start(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BillingManager.getInstance().billing().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		BillingManager.getInstance().billing().onDestroy();
		super.onDestroy();
	}
}
