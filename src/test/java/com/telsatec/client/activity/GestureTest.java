/*
 * Exercises the gesture-lock screens by drawing codes on the 3×3 pad with synthetic touch events.
 * The tests cover four flows. Setting a code needs two matching drawings of at least four points.
 * A stored code unlocks the app, and a wrong one reports the retries left. Changing the code first
 * asks for the login password. Forgetting the code sends the user through a fresh server login to
 * set a new one. Stored codes are compared against EncryptUtils.encrypt of the drawn digits.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;
import com.telsatec.client.UserStore;
import com.telsatec.client.view.GestureView;
import com.velrolin.utils.EncryptUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GestureTest extends AppTestCase {

    /** Drags a finger over the points of the code ('1'..'9', row by row) on the screen's gesture pad. */
    private static void draw(Activity screen, String code) {
        GestureView pad = (GestureView) screen.findViewById(R.id.gesture);
        // The grid is a square with one third of the shorter side per cell, centred in the pad.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long now = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < code.length(); i++) {
            // Characters '1'..'9' become indices 0..8. Column is point % 3 and row is point / 3,
            // and the 0.5 aims at the cell centre; for example, '5' gives index 4, the middle
            // cell.
            int point = code.charAt(i) - '1';
            x = (pad.getWidth() - cell * 3) / 2 + cell * (point % 3 + 0.5f);
            y = (pad.getHeight() - cell * 3) / 2 + cell * (point / 3 + 0.5f);
            // The first point starts the touch and each later point moves it. All events share one
            // timestamp.
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting the finger at the last point ends the gesture, and only then is the code judged.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String nextScreen() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void gestureIsSetAfterTwoMatchingDrawings() {
        logIn("u1", "", "13811140001", "t");
        GestureRegisterActivity screen = open(GestureRegisterActivity.class);
        TextView hint = (TextView) screen.findViewById(R.id.tv_gesturehint);
        draw(screen, "123");
        // Three points fall below the four-point minimum, so the drawing is rejected with a toast,
        // not a hint change.
        assertEquals("至少连接4个按键点，请重试", ShadowToast.getTextOfLatestToast());
        draw(screen, "1235");
        assertEquals(screen.getString(R.string.toast_regist_repeat), hint.getText().toString());
        draw(screen, "1236");
        // A second drawing that differs from the first is refused, and the pad waits for a new
        // pair.
        assertEquals(screen.getString(R.string.toast_regist_false), hint.getText().toString());
        // Matching the remembered first drawing saves its encrypted form and moves on to opening
        // the account.
        draw(screen, "1235");
        assertEquals(EncryptUtils.encrypt("1235"), screen.getUserStore().getGestureCode());
        assertEquals(OpenAccountActivity.class.getName(), nextScreen());
    }

    @Test
    public void storedGestureUnlocksTheApp() {
        logIn("u2", "张三", "13811140002", "t");
        GestureBackActivity screen = open(GestureBackActivity.class);
        screen.getUserStore().saveGestureCode("14789");
        assertTrue(textOf(screen.getWindow().getDecorView()).contains("张三，欢迎回来"));
        draw(screen, "1478");
        // The wrong code "1478" leaves four further attempts, reported in the toast.
        assertEquals("手势密码错误，您还可以重试4次", ShadowToast.getTextOfLatestToast());
        draw(screen, "14789");
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gestureIsChangedAfterTheLoginPasswordIsChecked() {
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        UserStore store = safe.getUserStore();
        store.savePassword("1643sabc123");
        store.saveGestureCode("1235");
        CheckLoginPwdActivity check = open(CheckLoginPwdActivity.class);
        EditText password = (EditText) check.findViewById(R.id.et_pwd);
        password.setText("abc124");
        check.findViewById(R.id.btn_check).performClick();
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        password.setText("abc123");
        check.findViewById(R.id.btn_check).performClick();

        GestureRegisterActivity screen = open(GestureRegisterActivity.class, nextStarted());
        // After the password check the register screen is in change mode: two matching drawings
        // replace the code. Only the check screen closes, while the safety screen stays.
        draw(screen, "9875");
        draw(screen, "9875");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(EncryptUtils.encrypt("9875"), store.getGestureCode());
        assertTrue(check.isFinishing());
        assertFalse(safe.isFinishing());
    }

    @Test
    public void forgottenGestureIsResetAfterLoggingInAgain() throws Exception {
        // A real registered user is needed because the forgotten-gesture screen verifies the
        // password at the server.
        JsonObject user = registerUser("13811140004", "abc123");
        logIn(user.get("id").getAsString(), "", "13811140004", user.get("token").getAsString());
        GestureBackActivity back = open(GestureBackActivity.class);
        clickText(back.getWindow().getDecorView(), "忘记手势密码");
        ForgetGestureActivity forget = open(ForgetGestureActivity.class, nextStarted());
        ((EditText) forget.findViewById(R.id.cet_pwd)).setText("abc123");
        clickText(forget.getWindow().getDecorView(), "确定");

        Intent[] next = new Intent[1];
        // The login reply is asynchronous, and nextStarted consumes the intent, so the lambda
        // keeps it in an array.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(GestureRegisterActivity.class.getName(), next[0].getComponent().getClassName());
        // The fresh login stores a new token in place of the registration one.
        assertNotEquals(user.get("token").getAsString(), forget.getUserStore().getAccessToken());
    }
}
