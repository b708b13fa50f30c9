/*
 * Passes an OK-button click to the dialog's current listener as onOkClick; a null listener makes
 * the click do nothing.
 */
package com.telsatec.client.utils;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final PromptDialog dialog;

	ConfirmClickListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != this.dialog.listener) {
			this.dialog.listener.onOkClick(v);
		}
	}
}
