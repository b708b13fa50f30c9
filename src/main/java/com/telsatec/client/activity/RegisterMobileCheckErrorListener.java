/*
 * A plain Volley error listener for the mobile check, so it dismisses loading and toasts itself;
 * clearing smsRequested lets RegisterTextWatcher enable the SMS button again.
 */
package com.telsatec.client.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telsatec.client.R;

/**
 * 校验网络出错，回调函数
 */
class RegisterMobileCheckErrorListener implements Response.ErrorListener {
	final RegisterActivity activity;

	RegisterMobileCheckErrorListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		activity.dismissLoading();
		activity.showToast(activity.getString(R.string.net_error));
		activity.smsRequested = false;
	}
}
