/*
 * Checks ActivityStack's finish variants and its has-checks against its static activities list.
 * Screens are built with Robolectric and pushed onto the list without running their lifecycle. The
 * list is shared by the whole process, so it is emptied before and after each test. Finishing is
 * read from isFinishing on each screen left in the list.
 */
package com.telsatec.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsatec.client.activity.AboutUsActivity;
import com.telsatec.client.activity.AccountSafeActivity;
import com.telsatec.client.activity.GestureBackActivity;
import com.telsatec.client.activity.GestureRegisterActivity;
import com.telsatec.client.activity.LoginActivity;
import com.telsatec.client.activity.MainActivity;
import com.telsatec.client.activity.PaymentActivity;
import com.telsatec.client.activity.ProductDetailActivity;
import com.telsatec.client.activity.ProductInvestActivity;
import com.telsatec.client.activity.RechargeDrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    /**
     * One screen of each kind, in this order; leftOpen lists the screens that stay open in the
     * same order.
     */
    private static final Class<?>[] SCREENS = {MainActivity.class, LoginActivity.class, AccountSafeActivity.class,
            PaymentActivity.class, RechargeDrawActivity.class, ProductInvestActivity.class,
            ProductDetailActivity.class, AboutUsActivity.class};

    @Before
    @After
    public void emptyStack() {
        // The list is static, so screens left by one test would change the next test's results.
        ActivityStack.activities.clear();
    }

    @SuppressWarnings("unchecked")
    private static Activity push(Class<?> screen) {
        // get() gives an activity object without calling onCreate, which is enough to push it.
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen).get();
        ActivityStack.push(activity);
        return activity;
    }

    /** Runs a finish variant over one screen of each kind; returns the simple names of those left open. */
    private static String leftOpen(Runnable finishVariant) {
        // The list is emptied for each variant, so every run starts from all eight screens.
        ActivityStack.activities.clear();
        for (Class<?> screen : SCREENS) {
            push(screen);
        }
        finishVariant.run();
        List<String> open = new ArrayList<>();
        // A screen counts as open only if it is still in the list and is not finishing.
        for (Activity activity : ActivityStack.activities) {
            // Names drop "Activity", so ProductInvestActivity shows as "ProductInvest".
            if (!activity.isFinishing()) open.add(activity.getClass().getSimpleName().replace("Activity", ""));
        }
        return String.join(",", open);
    }

    @Test
    public void finishVariantsSpareTheirScreens() {
        assertEquals("", leftOpen(ActivityStack::finishAll));
        assertEquals("Login", leftOpen(ActivityStack::finishAllExceptLogin));
        assertEquals("Main,AccountSafe", leftOpen(ActivityStack::finishAllExceptAccountSafeAndMain));
        assertEquals("Main,Login", leftOpen(ActivityStack::finishAllExceptLoginAndMain));
        assertEquals("Main,Payment", leftOpen(ActivityStack::finishAllExceptMainAndPayment));
        assertEquals("Main", leftOpen(ActivityStack::finishAllExceptMain));
        // finishPaymentActivities closes only Payment and RechargeDraw.
        assertEquals("Main,Login,AccountSafe,ProductInvest,ProductDetail,AboutUs",
                leftOpen(ActivityStack::finishPaymentActivities));
        // finishInvestActivities closes only ProductInvest and ProductDetail.
        assertEquals("Main,Login,AccountSafe,Payment,RechargeDraw,AboutUs",
                leftOpen(ActivityStack::finishInvestActivities));
    }

    @Test
    public void hasChecksFollowPushAndRemove() {
        // AboutUs counts for none of the three checks.
        push(AboutUsActivity.class);
        assertFalse(ActivityStack.hasMainActivity() || ActivityStack.hasLoginActivity() || ActivityStack.hasGestureActivity());

        Activity main = push(MainActivity.class);
        Activity login = push(LoginActivity.class);
        Activity gesture = push(GestureRegisterActivity.class);
        assertTrue(ActivityStack.hasMainActivity() && ActivityStack.hasLoginActivity() && ActivityStack.hasGestureActivity());

        ActivityStack.remove(main);
        ActivityStack.remove(login);
        ActivityStack.remove(gesture);
        assertFalse(ActivityStack.hasMainActivity() || ActivityStack.hasLoginActivity() || ActivityStack.hasGestureActivity());
        // GestureBackActivity counts as a gesture screen, just as GestureRegisterActivity does.
        push(GestureBackActivity.class);
        assertTrue(ActivityStack.hasGestureActivity());
    }
}
