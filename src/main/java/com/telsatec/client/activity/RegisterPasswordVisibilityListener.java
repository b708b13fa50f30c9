/*
 * Toggles the password field between plain and masked text as the eye checkbox changes.
 */
package com.telsatec.client.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 查看密码按钮监听器，选中时显示密码，反之隐藏密码
 */
class RegisterPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	RegisterPasswordVisibilityListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			// The cursor is put back at the end of the text after each switch, so typing continues
			// after the last character.
			activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
		} else {
			// Masked mode uses the standard password transformation.
			activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
		}
	}
}
