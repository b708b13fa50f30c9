/*
 * Handles the SMS captcha send result: smsRequested is cleared on every response, success starts a
 * new countdown task, and failure shows the server's message.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.event.ApiResponse;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.ProgressListener;

/**
 * 短信验证码发送，结果回调函数
 */
class RegisterSmsCallback extends ProgressListener<ApiResponse> {
	final RegisterActivity activity;

	RegisterSmsCallback(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		activity.smsRequested = false;
		if (response.isSuccess()) {
			/** 短信发送成功，显示倒计时，切换短信按钮 **/
			activity.countDownTask = activity.new CountDownTask();
			activity.countDownTask.execute();
			AppLog.debug("SmsCode", "send successfully");
		} else {
			activity.showToast(response.getErrorMessage());
		}
	}
}
