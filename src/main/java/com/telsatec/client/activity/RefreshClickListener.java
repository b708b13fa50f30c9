/*
 * Click listener that reloads the notification screen by calling its onRefresh, whichever view was
 * clicked.
 */
package com.telsatec.client.activity;

import android.view.View;

  class RefreshClickListener
    implements View.OnClickListener
  {
    RefreshClickListener(NotificationActivity activity)
    {
      this.activity = activity;
    }

    final NotificationActivity activity;

    @Override
    public void onClick(View v)
    {
      this.activity.onRefresh();
    }
  }
