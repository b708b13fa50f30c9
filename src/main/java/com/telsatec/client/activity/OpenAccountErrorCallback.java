/*
 * Error listener for the open-account screen that only runs the base network-error handling; the
 * held activity is not used here.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

  class OpenAccountErrorCallback extends NetErrorListener
  {
    OpenAccountErrorCallback(OpenAccountActivity activity, Context context)
    {
      super(context);
      this.activity = activity;
    }

    final OpenAccountActivity activity;

    @Override
    public void onError(VolleyError error)
    {
      super.onError(error);
    }
  }
