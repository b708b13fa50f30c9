/*
 * Runs CountDownHandler on a TextView and moves the main looper's clock on by whole seconds,
 * checking the text after each step. It also checks whether the finish listener was called, and
 * counts each call.
 */
package com.telsatec.client.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownHandlerTest {

    private final TextView view = new TextView(RuntimeEnvironment.getApplication());
    private int finished;

    /**
     * The main looper is moved on by n seconds, so posted ticks run without real waiting.
     */
    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void showsTheRemainingTimeEachSecond() {
        CountDownHandler handler = CountDownHandler.getInstance();
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s. One second later this shows 0天1时2分4秒.
        handler.start(view, "%s后开标", 3725000, "已开标", () -> finished++);
        // A second start replaces the first count-down instead of running beside it.
        handler.start(view, "%s后开标", 3725000, "已开标", () -> finished++);
        seconds(1);
        assertEquals("0天1时2分4秒后开标", view.getText().toString());
        seconds(1);
        assertEquals("0天1时2分3秒后开标", view.getText().toString());

        // 90611000 ms is 90611 s, or 25 h 10 min 11 s. After one second it shows 25:10:10: the
        // hours go past 24 and are not turned into days.
        handler.start(view, "剩余%s", 90611000, "已结束", null, CountDownHandler.TimeFormat.HOUR_MIN_SEC);
        seconds(1);
        assertEquals("剩余25:10:10", view.getText().toString());
        // Neither count-down has reached zero, so the listener has not been called.
        assertEquals(0, finished);
    }

    @Test
    public void showsTheFinishTextAndCallsTheListenerAtZero() {
        CountDownHandler handler = CountDownHandler.getInstance();
        // A 1000 ms count-down ends after one tick: the finish text replaces the format and the
        // listener runs once.
        handler.start(view, "%s", 1000, "已开标", () -> finished++);
        seconds(1);
        assertEquals("已开标", view.getText().toString());
        assertEquals(1, finished);

        // A null listener is allowed; the count stays at 1 from the run before.
        handler.start(view, "%s", 1000, "已结束", null);
        seconds(1);
        assertEquals("已结束", view.getText().toString());
        assertEquals(1, finished);
    }
}
