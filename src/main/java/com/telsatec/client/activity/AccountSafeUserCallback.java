/*
 * Receives the user-info response for the account security page and, after the base success
 * handling, gives the activity the user's ID card number so it can show it masked.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.event.response.UserInfoResponse;
import com.telsatec.client.utils.ProgressListener;

/**
 * 获取用户信息
 */
class AccountSafeUserCallback extends ProgressListener<UserInfoResponse> {
	final AccountSafeActivity activity;

	AccountSafeUserCallback(AccountSafeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfoResponse response) {
		super.onSuccess(response);
		activity.showMaskedIdCard(response.getUser().getIdCard());
	}
}
