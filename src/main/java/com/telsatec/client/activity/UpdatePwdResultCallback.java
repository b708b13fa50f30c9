/*
 * Handles the password change result: success toasts and sends the user to log in again, while a
 * null or failed response always shows the wrong-original-password toast.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.event.ApiResponse;
import com.telsatec.client.utils.ProgressListener;

/**
 * 修改密码提交后台回调函数
 */
class UpdatePwdResultCallback extends ProgressListener<ApiResponse> {
	final UpdatePwdActivity activity;

	UpdatePwdResultCallback(UpdatePwdActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		if (response != null && response.isSuccess()) {
			/** 密码修改成功，退出登录 **/
			activity.showToast("已修改成功，请重新登录");
			activity.goToLogin(activity);
		}else {
			/** 原密码错误，给出提示 **/
			activity.showToast("原有密码输入错误，如忘记原密码，请返回登录也进行密码找回");
		}
	}
}
