/*
 * Volley success listener for the notification list. It hides the loading indicator only if the
 * request showed one. Non-empty results go to the adapter and the content is shown; empty results
 * show the no-messages text.
 */
package com.telsatec.client.activity;

import com.android.core.util.check.CollectionHelper;
import com.android.volley.Response;
import com.velrolin.event.response.NotificationMessageResponse;

  class NotificationSuccessListener
    implements Response.Listener<NotificationMessageResponse>
  {
    NotificationSuccessListener(NotificationActivity activity, boolean showLoading)
    {
      this.activity = activity;
      this.showLoading = showLoading;
    }

    final NotificationActivity activity;

    final boolean showLoading;

    @Override
    public void onResponse(NotificationMessageResponse response)
    {
      if (showLoading)
    	  this.activity.dismissLoading();

      if (!CollectionHelper.isEmpty(response.getResults()))
      {
    	  this.activity.messageAdapter.setMessages(response.getResults());
    	  this.activity.messageAdapter.notifyDataSetChanged();
    	  this.activity.showContent(false, "");
      }
      else
      {
          this.activity.showContent(true, "暂时没有信息");
      }
    }
  }
