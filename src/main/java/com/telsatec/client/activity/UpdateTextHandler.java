/*
 * Sets the status text to the entry of statusMessages at the message's what index. An out-of-range
 * index, or any other exception, is swallowed and the text is left unchanged.
 */
package com.telsatec.client.activity;

import android.os.Handler;
import android.os.Message;

  class UpdateTextHandler extends Handler
  {
    UpdateTextHandler(NotificationUpdateActivity activity)
    {
      this.activity = activity;
    }

    final NotificationUpdateActivity activity;

    @Override
    public void handleMessage(Message msg)
    {
      try
      {
        this.activity.statusView.setText(NotificationUpdateActivity.statusMessages[msg.what]);
      }
      catch (Exception ignored)
      {
      }
    }
  }
