/*
 * Registers a new gesture by asking for it twice. The first valid drawing is kept in firstCode and
 * shown in the hint view. Every later valid drawing is compared with it. On a match the code is
 * saved to the user store, and the next screen depends on the "mode" extra. Mode 0 goes to the
 * main screen or the account-opening screen, depending on whether the account is opened. Any other
 * mode unwinds the stack back to the account-safety and main screens. The back key uses the same
 * press-twice-to-exit handling as the gesture check screen.
 */
package com.telsatec.client.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.ActivityStack;
import com.telsatec.client.view.GestureHintView;
import com.telsatec.client.view.GestureView;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册手势界面
 */
public class GestureRegisterActivity extends BaseActivity implements GestureView.OnCodeChangedListener {

    private GestureView gestureView;
    private TextView hintView;
    /**
     * 0 until a first valid drawing is taken, then 1. It never goes back to 0, so after a mismatch
     * the user only repeats the confirmation against the same firstCode.
     */
    private int step = 0;
    /**
     * 0 when the extra is missing or the intent is null. 0 selects the first-time setup path, and
     * any other value selects the change path.
     */
    private int mode;
    private String firstCode; // 第一次设置手势的code
    boolean exitPending;

    private GestureHintView gestureHintView; // 手势提示

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        readMode();
        initViews();
    }

    private void initViews() {
        hintView = (TextView) findViewById(R.id.tv_gesturehint);
        gestureView = (GestureView) findViewById(R.id.gesture);
        gestureView.setOnCodeChangedListener(this);
        gestureHintView = (GestureHintView) findViewById(R.id.hintGesture);
    }

    private void readMode() {
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", 0);
        } else {
            mode = 0;
        }
    }

    @Override
    public void onCodeChanged(String code) {
        // Short drawings are rejected at both steps without advancing step or replacing firstCode.
        if (code.length() < 4) {
            showToast("至少连接4个按键点，请重试");
            return;
        }

        if (step == 0) {
            // 第一次设置手势 ，保存发生变化的手势回调数据
            firstCode = code;
            gestureHintView.setCode(code);
            hintView.setText(R.string.toast_regist_repeat);
            step++;
        } else if (step > 0) {

            // firstCode is always set here, because step only becomes positive after the
            // assignment above. contentEquals compares the characters of the two codes.
            if (firstCode.contentEquals(code)) {
                // true 两次输入正确 ,存储到本地
                getUserStore().saveGestureCode(code);
                if (mode == 0) {
                    showToast("设置成功");
                    // Account state decides the next screen after setup. An opened account goes to
                    // the main screen and the stack is cleared down to it. Otherwise the
                    // account-opening screen starts on top of this one.
                    if (getUserStore().isAccountOpened()) {
                        startActivity(new Intent(this, MainActivity.class));
                        ActivityStack.finishAllExceptMain();
                    } else {
                        startActivity(new Intent(this, OpenAccountActivity.class));
                    }
                } else {
                    showToast("修改成功");
                    // In change mode nothing new is started. The stack is unwound so the
                    // account-safety and main screens remain.
                    ActivityStack.finishAllExceptAccountSafeAndMain();
                }
            } else {
                // false 后两次手势输入不一致
                hintView.setText(R.string.toast_regist_false);
                // The same mismatch text is both kept in the hint label and shown as a toast.
                showToast(getString(R.string.toast_regist_false));
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only arms the flag and schedules the timer task. Only a second
            // press while it is set ends the process.
            if (!exitPending) {
                exitPending = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                // 2秒后 重置退出状态
                new Handler().postDelayed(new GestureRegisterTimerTask(this), 2000);
            } else {
                // Analytics is notified before all activities are finished and the process exits.
                MobclickAgent.onKillProcess(this);
                ActivityStack.finishAll();
                System.exit(0);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
