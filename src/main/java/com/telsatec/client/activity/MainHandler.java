package com.telsatec.client.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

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
      // What 0 hides the loading indicator; what 1 shows it and asks for a refresh. Other values
      // are ignored.
      switch (msg.what)
      {
      case 0:
        activity.dismissLoading();
        break;
      case 1:
        activity.showLoading("");
        // The broadcast goes out 300 ms later on a Timer thread, not on this handler's thread.
        new Timer().schedule(new RefreshBroadcastTask(this), 300L);
        break;
      }
    }
  }
