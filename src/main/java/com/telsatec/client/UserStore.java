/*
 * Wraps the private "user_store" SharedPreferences. Each setter writes its keys with apply, and
 * each getter reads them back with an empty-string or false default. saveLoginInfo writes the
 * login fields together, and getUser assembles a User from them. The password and gesture code are
 * stored only in transformed form.
 */
package com.telsatec.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.core.utils.text.TextHelper;
import com.velrolin.model.User;
import com.velrolin.utils.EncryptUtils;

/**
 * 用户存储：登录状态、令牌、用户信息、登录密码、手势密码及各开关，保存在SharedPreferences
 */
public class UserStore {

	private final SharedPreferences preferences;

	public UserStore(Context context) {
		preferences = context.getSharedPreferences("user_store", Context.MODE_PRIVATE);
	}

	/**
	 * 保存登录信息，退出登录时传 false 和空串；开户标志随之清除，登录后按用户的认证状态设置
	 */
	public void saveLoginInfo(boolean loggedIn, String name, String userId, String mobile, String accessToken) {
		// All fields go through one editor, so they change together. The password, gesture code,
		// hasName and the switches are not written here, so they survive a logout.
		preferences.edit().putBoolean("loggedIn", loggedIn).putString("userName", name)
				.putString("userId", userId).putString("mobile", mobile)
				.putString("accessToken", accessToken).putBoolean("accountOpened", false).apply();
	}

	public boolean isLoggedIn() {
		return preferences.getBoolean("loggedIn", false);
	}

	public void setAccessToken(String accessToken) {
		preferences.edit().putString("accessToken", accessToken).apply();
	}

	public String getAccessToken() {
		return preferences.getString("accessToken", "");
	}

	public String getUserId() {
		return preferences.getString("userId", "");
	}

	public String getUserName() {
		return preferences.getString("userName", "");
	}

	/**
	 * 由保存的字段组成当前用户，开户即已认证
	 */
	public User getUser() {
		User user = new User();
		user.setId(getUserId());
		user.setName(getUserName());
		user.setMobile(preferences.getString("mobile", ""));
		user.setToken(getAccessToken());
		// Mirrors accountOpened, so the user reads as not authenticated right after any
		// saveLoginInfo, until setAccountOpened(true) is called.
		user.setAuthenticated(isAccountOpened());
		return user;
	}

	public void setHasName(boolean hasName) {
		preferences.edit().putBoolean("hasName", hasName).apply();
	}

	/**
	 * 保存登录密码的编码值
	 */
	public void savePassword(String password) {
		// Stores the TextHelper.encode output. getEncryptedPassword returns that stored form, not
		// the plain password.
		preferences.edit().putString("password", TextHelper.encode(password)).apply();
	}

	public String getEncryptedPassword() {
		return preferences.getString("password", "");
	}

	/**
	 * 保存加密后的手势密码
	 */
	public void saveGestureCode(String code) {
		// getGestureCode returns this encrypted form, never the raw code.
		preferences.edit().putString("gestureCode", EncryptUtils.encrypt(code)).apply();
	}

	public String getGestureCode() {
		return preferences.getString("gestureCode", "");
	}

	public void setGestureLockEnabled(boolean enabled) {
		preferences.edit().putBoolean("gestureLockEnabled", enabled).apply();
	}

	public boolean isGestureLockEnabled() {
		return preferences.getBoolean("gestureLockEnabled", false);
	}

	public void setAccountOpened(boolean opened) {
		preferences.edit().putBoolean("accountOpened", opened).apply();
	}

	public boolean isAccountOpened() {
		return preferences.getBoolean("accountOpened", false);
	}

	public void markGuideShown() {
		preferences.edit().putBoolean("guideShown", true).apply();
	}

	public boolean isFirstLaunch() {
		// Stays true until markGuideShown has been called once; nothing here resets it.
		return !preferences.getBoolean("guideShown", false);
	}

	/**
	 * 邀请码即用户编号
	 */
	public String getReferralCode() {
		// Empty when no user is stored, because getUserId defaults to an empty string.
		return getUserId();
	}
}
