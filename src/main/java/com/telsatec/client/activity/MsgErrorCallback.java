/*
 * On a failed message-list request it runs the base error handling, then hides the loading
 * indicator, stops the pull-to-refresh spinner and shows the no-messages text.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

  class MsgErrorCallback extends NetErrorListener
  {
    MsgErrorCallback(MsgActivity activity, Context context)
    {
      super(context);
      this.activity = activity;
    }

    final MsgActivity activity;

    @Override
    public void onError(VolleyError error)
    {
      super.onError(error);
      this.activity.dismissLoading();
      this.activity.swipeLayout.setRefreshing(false);
      this.activity.showEmptyMessage("暂时没有信息");
    }
  }
