/*
 * After the base error handling, hides the loading indicator and shows the notification screen's
 * empty-content view with the no-messages text.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

  class NotificationFailCallback extends NetErrorListener
  {
    NotificationFailCallback(NotificationActivity activity, Context context)
    {
      super(context);
      this.activity = activity;
    }

    final NotificationActivity activity;

    @Override
    public void onError(VolleyError error)
    {
      super.onError(error);
      this.activity.dismissLoading();
      this.activity.showContent(true, "暂时没有信息");
    }
  }
