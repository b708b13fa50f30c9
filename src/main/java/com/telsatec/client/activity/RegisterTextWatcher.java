package com.telsatec.client.activity;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 注册文本输入框监听器，输入字符变动时，注册按钮状态随着转换，即只有全部输入框都有输入的才能激活，反之，不激活
 * 输入框内无字符，短信按钮不激活
 */
class RegisterTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// s is the phone field; the password needs at least six characters.
		if (s.length() > 0 && activity.smsCodeEdit.length() > 0
				&& activity.passwordEdit.length() > 5 && activity.protocolCheckBox.isChecked()) {
			activity.registerButton.setEnabled(true);
		} else {
			activity.registerButton.setEnabled(false);
		}
		// The SMS button is enabled only with text present, no request pending, and no countdown
		// running.
		if (s.length() > 0 && !activity.smsRequested
				&& (activity.countDownTask == null || (activity.countDownTask != null && activity.countDownTask
						.getStatus() != AsyncTask.Status.RUNNING))) {
			activity.smsButton.setEnabled(true);
		} else {
			activity.smsButton.setEnabled(false);
		}
	}
}
