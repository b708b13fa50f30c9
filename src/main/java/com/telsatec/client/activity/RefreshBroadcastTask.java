/*
 * Sends a broadcast with the action "REFRESH_UPDATE" from the main screen held by the handler; the
 * handler's postDelayed runs it directly.
 */
package com.telsatec.client.activity;

import android.content.Intent;

import java.util.TimerTask;

class RefreshBroadcastTask extends TimerTask {
    RefreshBroadcastTask(MainHandler handler) {
        this.handler = handler;
    }

    final MainHandler handler;

    @Override
    public void run() {
        this.handler.activity.sendBroadcast(new Intent("REFRESH_UPDATE"));
    }

}
