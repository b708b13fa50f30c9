/*
 * Enables the register button only when the agreement box is checked, phone and SMS code are
 * non-empty and the password has at least six characters; five characters, for example, keeps it
 * disabled.
 */
package com.telsatec.client.activity;

import android.widget.CompoundButton;

/**
 * 协议确认文本监听器，当全部输入框都有输入的才能激活注册按钮，反之不能激活
 */
class RegisterAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	RegisterAgreementCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked && activity.phoneEdit.length() > 0 &&
				activity.smsCodeEdit.length() > 0 &&
				activity.passwordEdit.length() > 5)
			activity.registerButton.setEnabled(true);
		else
			activity.registerButton.setEnabled(false);
	}
}
