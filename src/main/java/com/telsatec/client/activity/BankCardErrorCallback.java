/*
 * Handles a failed bound-card request for the bank cards page by passing the Volley error to the
 * base NetErrorListener handling only.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

/**
 * 获取绑卡用户信息出错回调类
 */
class BankCardErrorCallback extends NetErrorListener {
	final BankCardsActivity activity;

	BankCardErrorCallback(BankCardsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError ex) {
		super.onError(ex);
	}
}
