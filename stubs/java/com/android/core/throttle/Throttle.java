/*
 * Stand-in for the com.android.core library, which no registry serves: its call throttle
 * (guards against a double tap), written from what the app's caller does.
 */
package com.android.core.throttle;

import android.os.SystemClock;

public class Throttle {

    private static boolean called;
    private static long lastCallTime;

    /** True when the previous call came less than the given milliseconds ago; every call counts. */
    public static synchronized boolean isCalledWithin(int millis) {
        long now = SystemClock.elapsedRealtime();
        boolean within = called && now - lastCallTime < millis;
        called = true;
        lastCallTime = now;
        return within;
    }
}
