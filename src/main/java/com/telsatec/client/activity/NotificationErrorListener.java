/*
 * Volley error listener for the notification list. It hides the loading indicator only when the
 * request started with one showing, then shows the empty-content view with the network-error
 * string.
 */
package com.telsatec.client.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telsatec.client.R;

  class NotificationErrorListener
    implements Response.ErrorListener
  {
    NotificationErrorListener(NotificationActivity activity, boolean showLoading)
    {
      this.activity = activity;
      this.showLoading = showLoading;
    }

    final NotificationActivity activity;

    final boolean showLoading;

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if (this.showLoading)
            this.activity.dismissLoading();

        this.activity.showContent(true, this.activity.getString(R.string.net_error));
    }
  }
