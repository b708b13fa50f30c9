/*
 * Waits two seconds on whichever thread runs it, then moves the splash page on; an interrupt cuts
 * the wait short but still moves on.
 */
package com.telsatec.client.activity;

class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;
    private static final long SLEEP_MILLIS = 2000;

    SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SLEEP_MILLIS);
            activity.jumpToNextPage();
        } catch (InterruptedException e) {
            e.printStackTrace();
            activity.jumpToNextPage();
        }
    }
}
