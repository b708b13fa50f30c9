/*
 * When the keyboard's Done action fires, calls getMessage with a null view and consumes the event;
 * any other action returns false so default handling continues.
 */
package com.telsatec.client.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgetPasswordFirstEditorActionListener implements
		TextView.OnEditorActionListener {
	final ForgetPasswordActivityFirst activity;

	ForgetPasswordFirstEditorActionListener(ForgetPasswordActivityFirst activity) {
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
