/*
 * Timer task that clears the main screen's exitPending flag when it runs.
 */
package com.telsatec.client.activity;

import java.util.TimerTask;

  class ResetFlagTask extends TimerTask
  {
    ResetFlagTask(MainActivity activity)
    {
      this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void run()
    {
      this.activity.exitPending = false;
    }
  }
