/*
 * Main-thread handler for the main screen: message 0 hides the loading indicator, message 1 shows
 * it and schedules a refresh broadcast, and other codes are ignored.
 */
package com.telsatec.client.activity;

import android.os.Handler;
import android.os.Message;

  class MainHandler extends Handler
  {
    MainHandler(MainActivity activity)
    {
      this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case 0:
        activity.dismissLoading();
        break;
      case 1:
        activity.showLoading("");
        // The broadcast goes out 300 ms later through this handler.
        postDelayed(new RefreshBroadcastTask(this), 300L);
        break;
      }
    }
  }
