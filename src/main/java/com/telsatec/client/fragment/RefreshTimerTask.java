package com.telsatec.client.fragment;

import java.util.TimerTask;

/**
 * Run 300 ms after the page becomes visible; posts message 1 (refresh) to the activity handler.
 */
class RefreshTimerTask extends TimerTask {
    final AccountFragment owner;

    RefreshTimerTask(AccountFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.activity.handler.sendEmptyMessage(1);
    }
}
