/*
 * When loading the agreement text fails, runs the base network-error handling and then switches
 * the web view page to its error view.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class AgreementErrorCallback extends NetErrorListener {
	final WebViewActivity activity;

	AgreementErrorCallback(WebViewActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError ex) {
		super.onError(ex);
		activity.showErrorView("");
	}
}
