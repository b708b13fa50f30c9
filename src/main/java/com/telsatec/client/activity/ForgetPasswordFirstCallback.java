/*
 * Handles the SMS code send result in the first forgot-password step: smsSent is cleared on every
 * response, and a failed one shows the server's error message.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.event.ApiResponse;
import com.telsatec.client.utils.ProgressListener;

/**
 * 短信验证码发送，结果回调函数
 */
class ForgetPasswordFirstCallback extends ProgressListener<ApiResponse> {
	final ForgetPasswordActivityFirst activity;

	ForgetPasswordFirstCallback(ForgetPasswordActivityFirst activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		activity.smsSent = false;
		if (!response.isSuccess()) {
			activity.showToast(response.getErrorMessage());
		}
	}
}
