/*
 * Error listener for the main screen that only prints the stack trace; it does not call the base
 * handler, so that handler's error handling is skipped.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class MainErrorCallback extends NetErrorListener
{
	MainErrorCallback(MainActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onError(VolleyError error)
	{
		error.printStackTrace();
	}
}
