/*
 * Timer task that clears the gesture-unlock screen's exitPending flag once its delay runs out.
 */
package com.telsatec.client.activity;

import java.util.TimerTask;

class GestureBackTimerTask extends TimerTask {
    final GestureBackActivity activity;

    GestureBackTimerTask(GestureBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
