/*
 * Handles the password reset submission: when the response carries no error it toasts that the
 * password was reset and closes every activity except login and main; otherwise it shows the
 * server's message.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.event.ApiResponse;
import com.telsatec.client.utils.ActivityStack;
import com.telsatec.client.utils.ProgressListener;

/**
 * 确定按钮回调
 */
class ForgetPasswordSecondCallback extends ProgressListener<ApiResponse> {
	final ForgetPasswordActivitySecond activity;

	ForgetPasswordSecondCallback(ForgetPasswordActivitySecond activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		if (!response.isError()) {
			/** 密码重置成功，显示提示，关闭相关页面 **/
			activity.showToast("密码已重置，请重新登录");
			ActivityStack.finishAllExceptLoginAndMain();
		} else {
			activity.showToast(response.getErrorMessage());
		}
	}
}
