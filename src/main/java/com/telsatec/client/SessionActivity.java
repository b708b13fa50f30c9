/*
 * Base for screens that must refresh after a new login. Each instance listens for the
 * REFRESH_UPDATE broadcast from onCreate to onDestroy and answers it by calling reload, which
 * subclasses override.
 */
package com.telsatec.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 需要登录的界面：重新登录后（REFRESH_UPDATE）调用 reload 重新加载数据
 */
public class SessionActivity extends BaseActivity {

	private BroadcastReceiver sessionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionReceiver = new SessionReceiver();
		// Must stay balanced by the unregister in onDestroy, otherwise the receiver outlives the
		// activity and leaks it.
		registerReceiver(sessionReceiver, new IntentFilter("REFRESH_UPDATE"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(sessionReceiver);
		super.onDestroy();
	}

	/**
	 * 重新加载本页数据
	 */
	public void reload() {
	}

	private class SessionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on the main thread, because the receiver is registered without a handler, so
			// reload may touch views.
			reload();
		}
	}
}
