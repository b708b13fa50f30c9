/*
 * On click, submits the new password only when the activity's input validation passes; otherwise
 * nothing is sent.
 */
package com.telsatec.client.activity;

import android.view.View;

/**
 * 修改密码提交按钮监听器，进行密码格式校验，校验无误后执行向后台提交数据
 */
class UpdatePwdSubmitClickListener implements View.OnClickListener {
	final UpdatePwdActivity activity;

	UpdatePwdSubmitClickListener(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInputs()) {
			activity.submitPassword();
		}
	}
}
