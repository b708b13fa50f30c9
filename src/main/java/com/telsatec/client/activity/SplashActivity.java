/*
 * Splash screen that shows its layout and turns off the Umeng analytics agent's automatic
 * activity-duration tracking. It then starts a background thread running SplashDelayRunnable.
 * jumpToNextPage picks the next screen from settings in the user store and finishes the splash.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {
    private View splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = View.inflate(this, R.layout.activity_splash, null);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(true);
        setContentView(splashView);

        startDelayedJump();
    }

    private void startDelayedJump() {
        new Thread(new SplashDelayRunnable(SplashActivity.this)).start();
    }

    /**
     * 根据本地配置跳转到引导页、手势密码页或主页
     */
    final void jumpToNextPage() {
        // First launch takes priority over everything else. With the gesture lock on and no
        // gesture saved, the user is sent to register one.
        if (getUserStore().isFirstLaunch()) {
            //new user welcome, 新用户引导
            startActivity(new Intent(SplashActivity.this,
                    NavigationPageActivity.class));
        } else if (getUserStore().isGestureLockEnabled()) {
            //手势密码
            if (TextUtils.isEmpty(getUserStore().getGestureCode())) {
                startActivity(new Intent(SplashActivity.this,
                        GestureRegisterActivity.class));
            } else {
                // MainActivity is started before GestureBackActivity, so the gesture screen opens
                // on top of the main screen.
                startActivity(new Intent(SplashActivity.this,
                        MainActivity.class));
                startActivity(new Intent(SplashActivity.this,
                        GestureBackActivity.class));
            }
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
        // Finishing here keeps the back key from returning to the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    //consume the back key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as handled so it cannot close the splash. Other keys return false and
        // never reach the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
