/*
 * On a failed register request, runs the base network-error handling and then prints the Volley
 * error's stack trace; no activity state is changed.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

/**
 * 注册请求，网络异常处理函数
 */
class RegisterNetErrorCallback extends NetErrorListener {
	final RegisterActivity activity;

	RegisterNetErrorCallback(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError ex) {
		super.onError(ex);
		ex.printStackTrace();
	}
}
