/*
 * On a network failure submitting the password change, passes the Volley error to the base
 * NetErrorListener handling; nothing else is done.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

/**
 * 修改密码提交后网络出错回调函数
 */
class UpdatePwdErrorCallback extends NetErrorListener {
	final UpdatePwdActivity activity;

	UpdatePwdErrorCallback(UpdatePwdActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError ex) {
		super.onError(ex);
	}
}
