/*
 * On a network failure sending the SMS captcha, runs the base error handling and clears
 * smsRequested so RegisterTextWatcher can enable the SMS button again.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

/**
 * 短信验证码发送，网络出错回调函数
 */
class RegisterSmsErrorCallback extends NetErrorListener {
	final RegisterActivity activity;

	RegisterSmsErrorCallback(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError ex) {
		super.onError(ex);
		activity.smsRequested = false;
	}
}
