/*
 * Handles failed network requests for a BaseActivity. It dismisses the activity's loading
 * indicator, logs a message chosen from the HTTP status and shows a toast with errorMessage, which
 * defaults to the net_error string and can be replaced through setErrorMessage. Two cases
 * broadcast the retry-login action: an unauthorized response, and a missing response whose message
 * matches the no-authentication-challenges IOException text. In both, the broadcast is sent only
 * when no LoginActivity is on ActivityStack.
 */
package com.telsatec.client.utils;

import android.content.Context;
import android.content.Intent;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.receiver.RetryLoginReceiver;

/**
 * 网络异常
 */
public class NetErrorListener implements Response.ErrorListener {

	private final String tag = "NetError";
	private BaseActivity activity;
	private String errorMessage;

	public NetErrorListener(Context context) {
		// The context must be a BaseActivity; any other context makes this cast throw.
		activity = (BaseActivity) context;
		errorMessage = activity.getString(R.string.net_error);
	}

	@Override
	public void onErrorResponse(VolleyError apiError) {
		onError(apiError);
	}

	public void onError(VolleyError apiError) {
		// A failure to dismiss the loading indicator is printed and does not stop the error from
		// being shown.
		try {
			activity.dismissLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (apiError != null) {
			handleError(apiError);
		} else {
			activity.showToast(errorMessage);
			AppLog.logError(tag, "error is null!");
		}
	}
	
	/**
	 * 设置Toast提示消息
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * 处理错误信息
	 */
	private void handleError(VolleyError apiError) {
		String errorMsg = "";
		NetworkResponse response = apiError.networkResponse;
		if (null != response) {
			// The status-specific string goes only to the log, and the toast below always shows
			// errorMessage. Statuses not listed leave errorMsg empty.
			switch (response.statusCode) {
			case 408:
				errorMsg = activity.getString(R.string.net_timeout);
				break;
			case 400:
				errorMsg = activity.getString(R.string.net_bad_request);
				break;
			case 500:
				errorMsg = activity.getString(R.string.net_internal_server_error);
				break;
			case 403:
				errorMsg = activity.getString(R.string.net_forbidden);
				break;
			case 503:
				errorMsg = activity.getString(R.string.net_service_unavailable);
				break;
			case 401:
				// 需要登录
				errorMsg = activity.getString(R.string.net_unauthorized);
				// Skipping the broadcast while a LoginActivity is listed keeps repeated 401
				// responses from sending it again.
				if (!ActivityStack.hasLoginActivity()) {
					Intent broadIntent = new Intent(RetryLoginReceiver.retryLoginAction);
					activity.sendBroadcast(broadIntent);
					activity.showToast("登录过期，请重新登录");
				}
				break;
			}
			AppLog.logError(tag, errorMsg);
			activity.showToast(errorMessage);
		} else {
			// With no response, this exact message text selects the login-expired handling; every
			// other failure logs and shows the general message.
			if ("java.io.IOException: No authentication challenges found"
					.equals(apiError.getMessage())) {
				if (!ActivityStack.hasLoginActivity()) {
					Intent broadIntent = new Intent(RetryLoginReceiver.retryLoginAction);
					activity.sendBroadcast(broadIntent);
					activity.showToast("登录过期，请重新登录");
				}
			} else {
				AppLog.logError(tag, "response==null");
				activity.showToast(errorMessage);
			}
		}
	}
}
