/*
 * Covers the first-launch guide and the main screen's tab and back handling. The guide test pages
 * to the last page, presses its start button and expects the main screen, with the first-launch
 * flag cleared. The main-screen test shows that the account tab sends a logged-out user to login
 * and keeps the previous tab checked, and that the second back press closes the app.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;

import org.junit.Test;

public class GuideAndMainTest extends AppTestCase {

    @Test
    public void thirdGuidePageStartsTheAppAndMarksTheGuideShown() {
        NavigationPageActivity guide = open(NavigationPageActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // Running the main looper lets the pager's page-change callbacks apply before the dots are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.layout_dots).getVisibility());

        // The pager keeps neighbouring pages as children too, so only the start button that is
        // visible, on the last page, is pressed.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View start = pager.getChildAt(i).findViewById(R.id.btn_start);
            if (start.getVisibility() == View.VISIBLE) {
                start.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertFalse(guide.getUserStore().isFirstLaunch());
    }

    @Test
    public void accountTabAsksALoggedOutUserToLogInAndBackTwiceCloses() {
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_tab_product)).performClick();
        assertEquals(R.id.rb_tab_product, MainActivity.currentTab);

        ((RadioButton) main.findViewById(R.id.rb_tab_set)).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The account tab is not left checked when login is required; the product tab stays
        // selected.
        assertEquals(R.id.rb_tab_product, MainActivity.tabGroup.getCheckedRadioButtonId());

        // The first back press only leaves the app open; the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
