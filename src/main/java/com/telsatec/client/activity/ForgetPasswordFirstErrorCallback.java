/*
 * On a network failure sending the SMS code, sets the error message before the base handler runs,
 * so it is in place during that call, and then clears smsSent.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

/**
 * 短信验证码发送，网络出错回调函数
 */
class ForgetPasswordFirstErrorCallback extends NetErrorListener {
	final ForgetPasswordActivityFirst activity;

	ForgetPasswordFirstErrorCallback(ForgetPasswordActivityFirst activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError ex) {
		setErrorMessage("获取验证码失败");
		super.onError(ex);
		activity.smsSent = false;
	}
}
