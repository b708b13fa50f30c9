/*
 * Click listener that closes the notification screen on any click of the view it is attached to.
 */
package com.telsatec.client.activity;

import android.view.View;

  class FinishClickListener
    implements View.OnClickListener
  {
    FinishClickListener(NotificationActivity activity)
    {
      this.activity = activity;
    }

    final NotificationActivity activity;

    @Override
    public void onClick(View v)
    {
      this.activity.finish();
    }
  }
