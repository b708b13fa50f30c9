/*
 * On click, validates every register input and submits the registration only when all of them
 * pass.
 */
package com.telsatec.client.activity;

import android.view.View;

/**
 * 注册按钮监听器，点击后验证输入是否有效，有效则提交注册
 */
class RegisterSubmitClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterSubmitClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		/** 验证全部输入是否有效 **/
		if (activity.validateInput("all")) {
			activity.register();
		}
	}
}
