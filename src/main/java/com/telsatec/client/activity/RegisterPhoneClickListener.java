/*
 * On click, validates only the phone field and, if it passes, starts the activity's mobile check.
 */
package com.telsatec.client.activity;

import android.view.View;

/**
 * 发送短信按钮监听器
 */
class RegisterPhoneClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterPhoneClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * 首先判断手机号是否有效，若有效，则进行校验
	 */
	@Override
	public void onClick(View v) {
		if (activity.validateInput("phone")) {
			activity.checkMobile();
		}
	}
}
