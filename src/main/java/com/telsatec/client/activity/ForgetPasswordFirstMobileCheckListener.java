/*
 * A successful check response means the number is not registered: the toast says so, the SMS
 * button is re-enabled and loading dismissed; any other response sends the SMS code.
 */
package com.telsatec.client.activity;

import com.android.volley.Response;
import com.velrolin.event.ApiResponse;

/**
 * 手机号校验结果回调
 */
class ForgetPasswordFirstMobileCheckListener implements Response.Listener<ApiResponse> {
	final ForgetPasswordActivityFirst activity;

	ForgetPasswordFirstMobileCheckListener(ForgetPasswordActivityFirst activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		if (response.isSuccess()) {
			activity.showToast("手机号未注册");
			activity.smsButton.setEnabled(true);
			activity.dismissLoading();
			activity.smsSent = false;
		} else {
			/** 手机号已注册，发送短信验证码 **/
			activity.sendSmsCode();
		}
	}
}
