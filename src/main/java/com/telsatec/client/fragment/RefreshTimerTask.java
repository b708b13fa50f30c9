package com.telsatec.client.fragment;

import java.util.TimerTask;

/**
 * Runs on a timer thread, so it only posts message 1 (refresh) to the activity handler.
 */
class RefreshTimerTask extends TimerTask {
    final AccountFragment owner;

    RefreshTimerTask(AccountFragment settingfragment) {
        this.owner = settingfragment;
    }

    @Override
    public void run() {
        owner.activity.handler.sendEmptyMessage(1);
    }
}
