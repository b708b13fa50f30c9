/*
 * Whenever the password text changes, runs the agreement checkbox listener with the checkbox's
 * current state, so the register button is rechecked; the other two callbacks do nothing.
 */
package com.telsatec.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入框监听器，手机号、短信验证码、密码（至少6位）都已输入且已同意协议时才能激活注册按钮，反之不激活
 */
class PasswordTextWatcher implements TextWatcher {
	/**
	 * Read on each edit for its protocol checkbox.
	 */
	final RegisterActivity activity;

	PasswordTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// The same rule as the agreement checkbox's listener.
		new RegisterAgreementCheckListener(activity).onCheckedChanged(activity.protocolCheckBox,
				activity.protocolCheckBox.isChecked());
	}
}
