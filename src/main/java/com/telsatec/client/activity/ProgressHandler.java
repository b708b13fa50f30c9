/*
 * Shows the download percentage carried in each message's what field as the progress text; for
 * example, a message with what 42 shows 42%.
 */
package com.telsatec.client.activity;

import android.os.Handler;
import android.os.Message;

  class ProgressHandler extends Handler
  {
    ProgressHandler(NotificationUpdateActivity activity)
    {
      this.activity = activity;
    }

    final NotificationUpdateActivity activity;

    @Override
    public void handleMessage(Message msg)
    {
      this.activity.progressText.setText("当前进度 ： " + msg.what + "%");
    }
  }
