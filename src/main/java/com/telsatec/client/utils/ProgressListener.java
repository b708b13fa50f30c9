/*
 * Volley success listener whose only built-in work is dismissing the BaseActivity's loading
 * indicator; an exception from that is logged and ignored. The context must be a BaseActivity, or
 * the constructor's cast throws.
 */
package com.telsatec.client.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.telsatec.client.BaseActivity;

/**
 * 进度条
 */
public class ProgressListener<T> implements Response.Listener<T> {

	private BaseActivity activity;

	public ProgressListener(Context context) {
		this.activity = (BaseActivity) context;
	}

	@Override
	public void onResponse(T response) {
		onSuccess(response);
	}

	public void onSuccess(T response) {
		try {
			activity.dismissLoading();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("progress_bar", "is error.");
		}
	}
}
