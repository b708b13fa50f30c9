/*
 * A successful mobile check sends the SMS captcha; a failure shows the server's message,
 * re-enables the SMS button, dismisses loading and clears smsRequested.
 */
package com.telsatec.client.activity;

import com.android.volley.Response;
import com.velrolin.event.ApiResponse;

/**
 * 校验结果回调
 */
class RegisterMobileCheckListener implements Response.Listener<ApiResponse> {
	final RegisterActivity activity;

	RegisterMobileCheckListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		if (response.isSuccess()) {
			/** 校验通过，发送短信验证码 **/
			activity.sendSmsCaptcha();
		} else {
			/** 校验失败，提示并打开短信按钮 **/
			activity.showToast(response.getErrorMessage());
			activity.smsButton.setEnabled(true);
			activity.dismissLoading();
			activity.smsRequested = false;
		}
	}
}
