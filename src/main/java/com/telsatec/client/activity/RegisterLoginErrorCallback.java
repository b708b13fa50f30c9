/*
 * If the login after registering fails on the network, runs the base error handling and then sends
 * the user to the login page.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

/**
 * 注册成功后，登录出错回调函数
 */
class RegisterLoginErrorCallback extends NetErrorListener {
	final RegisterActivity activity;

	RegisterLoginErrorCallback(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError ex) {
		super.onError(ex);
		activity.goToLogin(activity);
	}
}
