/*
 * Reuses the password watcher's behaviour unchanged for the SMS code field.
 */
package com.telsatec.client.activity;

/**
 * 短信验证码输入框监听器，与密码输入框同一规则：手机号、短信验证码、密码（至少6位）都已输入且已同意协议时才能激活注册按钮
 */
class SmsCodeTextWatcher extends PasswordTextWatcher {

	SmsCodeTextWatcher(RegisterActivity activity) {
		super(activity);
	}
}
