/*
 * Timer task that sends the text handler a message whose what is a random index from 1 to 8
 * inclusive, which selects a status text.
 */
package com.telsatec.client.activity;

import android.os.Message;

import java.util.Random;
import java.util.TimerTask;

  class RandomStatusTask extends TimerTask
  {
    RandomStatusTask(NotificationUpdateActivity activity)
    {
      this.activity = activity;
    }

    final NotificationUpdateActivity activity;

    @Override
    public void run()
    {
      int i = new Random().nextInt(8) + 1;
      Message msg = new Message();
      msg.what = i;
      this.activity.textHandler.sendMessage(msg);
    }
  }
