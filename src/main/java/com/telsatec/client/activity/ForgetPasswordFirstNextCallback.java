/*
 * Handles the check of the entered SMS code: on success it opens the second step with the
 * activity's mobile and code and finishes this step, otherwise it shows the server's message.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.event.ApiResponse;
import com.telsatec.client.utils.ProgressListener;

/**
 * 下一步回调
 */
class ForgetPasswordFirstNextCallback extends ProgressListener<ApiResponse> {
	final ForgetPasswordActivityFirst activity;

	ForgetPasswordFirstNextCallback(ForgetPasswordActivityFirst activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		if (response.isSuccess()) {
                                      /** 弹出输入新密码界面 **/
			ForgetPasswordActivitySecond.start(activity, activity.mobile,
					activity.smsCode);
			activity.finish();
		} else {
			activity.showToast(response.getErrorMessage());
		}
	}
}
