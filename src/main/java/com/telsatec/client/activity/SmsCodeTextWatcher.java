package com.telsatec.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 短信验证码输入框监听器，手机号、短信验证码、密码（至少6位）都已输入且已同意协议时才能激活注册按钮，反之不激活
 */
class SmsCodeTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	SmsCodeTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (activity.protocolCheckBox.isChecked() && activity.phoneEdit.length() > 0 &&
				activity.smsCodeEdit.length() > 0 &&
				activity.passwordEdit.length() > 5)
			activity.registerButton.setEnabled(true);
		else
			activity.registerButton.setEnabled(false);
	}
}
