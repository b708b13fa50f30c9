/*
 * Checks the typed login password locally before gesture setup: the stored encrypted password is
 * compared with TextHelper.encode of the fixed prefix plus the input, and a match opens
 * GestureRegisterActivity with mode 1.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.view.View;

import com.android.core.utils.text.TextHelper;

/**
 * 验证登录密码是否正确
 */
class LoginPwdCheckClickListener implements View.OnClickListener {
	final CheckLoginPwdActivity activity;

	LoginPwdCheckClickListener(CheckLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String input = activity.pwdInput.getText().toString();
		// When validatePassword fails, nothing is compared and no toast comes from here.
		if (activity.validatePassword()) {
			if (activity.getUserStore().getEncryptedPassword()
					.equals(TextHelper.encode("1643s" + input))) {
				/** 密码正确，跳转到手势设置界面 **/
				Intent intent = new Intent(activity, GestureRegisterActivity.class);
				intent.putExtra("mode", 1);
				activity.startActivity(intent);
			} else {
				/** 密码错误，提示 **/
				activity.showToast("登录密码错误");
			}
		}
	}
}
