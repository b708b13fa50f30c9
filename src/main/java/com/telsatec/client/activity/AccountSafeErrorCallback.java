/*
 * Handles a failed user-info request for the account security page by passing the Volley error to
 * the base NetErrorListener handling and nothing more.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

/**
 * 获取用户信息出错回调类
 */
class AccountSafeErrorCallback extends NetErrorListener {
	final AccountSafeActivity activity;

	AccountSafeErrorCallback(AccountSafeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError ex) {
		super.onError(ex);
	}
}
