/*
 * Handles the login made right after registering: a non-empty access token is stored and gesture
 * registration opens in place of this page, while a null response or missing token goes to the
 * login page instead.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velrolin.event.response.LoginResponse;
import com.telsatec.client.utils.ProgressListener;

/**
 * 注册成功后，登录回调函数
 */
class RegisterLoginCallback extends ProgressListener<LoginResponse> {
	final RegisterActivity activity;

	RegisterLoginCallback(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResponse response) {
		super.onSuccess(response);
		if (response != null
				&& !TextUtils.isEmpty(response.getAccess_token())) {
			/** 登录成功 **/
			activity.getUserStore().setAccessToken(response.getAccess_token());
			activity.startActivity(new Intent(activity,
					GestureRegisterActivity.class));
			// Finishing removes the register page from the back stack.
			activity.finish();
		} else {
			/** 未获取到令牌，返回登录页面 **/
			activity.goToLogin(activity);
		}
	}
}
