/*
 * Timer task that resets the gesture-registration screen's exitPending flag to false when the
 * timer fires.
 */
package com.telsatec.client.activity;

import java.util.TimerTask;

class GestureRegisterTimerTask  extends TimerTask {
    final GestureRegisterActivity activity;

    GestureRegisterTimerTask(GestureRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
