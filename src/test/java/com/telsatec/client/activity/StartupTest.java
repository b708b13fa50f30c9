/*
 * Starts the app from its splash screen. With the guide marked as shown, the splash must lead to
 * the main screen. That screen's loaded text is printed to standard output and must include a
 * featured loan, and its banner must hold two items. On a first launch the splash leads to the
 * guide screen instead.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telsatec.client.AppTestCase;
import com.telsatec.client.GlobalPhone;
import com.telsatec.client.R;

import org.junit.Test;

import cn.bingoogolapple.bgabanner.BGABanner;

public class StartupTest extends AppTestCase {

    /** The README's start command: the launcher, then the screen it reaches, printed. */
    @Test
    public void launcherReachesTheMainScreenWithBannersAndFeaturedLoans() throws Exception {
        // Marking the guide shown before the splash opens is what routes it to the main screen, as
        // the second test shows by leaving it out.
        GlobalPhone.getInstance().getUserStore().markGuideShown();
        open(SplashActivity.class);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = open(MainActivity.class, next[0]);
        // The main screen fills from the server asynchronously, so the text is read only after the
        // yield label appears.
        waitUntil(() -> textOf(main.getWindow().getDecorView()).contains("年化收益"));
        String screen = textOf(main.getWindow().getDecorView());
        System.out.println("=== " + main.getClass().getSimpleName() + " ===\n" + screen);
        assertTrue(screen.contains("薪计划 第18期"));
        waitUntil(() -> ((BGABanner) main.findViewById(R.id.bgabanner)).getItemCount() == 2);
    }

    @Test
    public void firstLaunchShowsTheGuide() throws Exception {
        open(SplashActivity.class);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(NavigationPageActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
