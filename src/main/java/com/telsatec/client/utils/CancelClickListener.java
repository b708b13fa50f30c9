/*
 * Passes a cancel-button click to the dialog's listener, which is read at click time; with no
 * listener set, the click does nothing.
 */
package com.telsatec.client.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PromptDialog dialog;

	CancelClickListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != this.dialog.listener) {
			this.dialog.listener.onCancelClick(v);
		}
	}
}
