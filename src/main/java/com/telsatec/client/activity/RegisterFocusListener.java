/*
 * Shows the password eye toggle while the field has focus; INVISIBLE rather than GONE hides it
 * without freeing its layout space.
 */
package com.telsatec.client.activity;

import android.view.View;

/**
 * 焦点监听器，获得焦点显示查看密码按钮，失去焦点隐藏
 */
class RegisterFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	RegisterFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.eyeCheckBox.setVisibility(View.VISIBLE);
		} else {
			activity.eyeCheckBox.setVisibility(View.INVISIBLE);
		}
	}
}
