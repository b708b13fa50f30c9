/*
 * On the keyboard's Done action, calls the second step's getMessage with a null view and consumes
 * the event; other actions return false and are left to default handling.
 */
package com.telsatec.client.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgetPasswordSecondEditorActionListener implements
		TextView.OnEditorActionListener {
	final ForgetPasswordActivitySecond activity;

	ForgetPasswordSecondEditorActionListener(
			ForgetPasswordActivitySecond activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.getMessage(null);
			return true;
		}

		return false;
	}
}
