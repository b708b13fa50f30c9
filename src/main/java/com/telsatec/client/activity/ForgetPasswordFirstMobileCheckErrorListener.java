/*
 * A plain Volley error listener for the mobile check, so it does its own cleanup: prints the stack
 * trace, dismisses loading, shows the network error string and clears smsSent.
 */
package com.telsatec.client.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telsatec.client.R;

class ForgetPasswordFirstMobileCheckErrorListener implements Response.ErrorListener {
	final ForgetPasswordActivityFirst activity;

	ForgetPasswordFirstMobileCheckErrorListener(
			ForgetPasswordActivityFirst activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
		error.printStackTrace();
		activity.dismissLoading();
		activity.showToast(activity.getString(R.string.net_error));
		activity.smsSent = false;
	}
}
