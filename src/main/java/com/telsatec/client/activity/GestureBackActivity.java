/*
 * Checks a drawn gesture against the gesture code saved for the user, as a lock screen.
 * GestureView reports each drawing to onCodeChanged. There the code is encrypted and compared with
 * the stored value. A match either broadcasts a balance refresh to a main screen that already
 * exists or starts one, and then closes this screen. Repeated mismatches count toward a limit that
 * sends the user to login. Back-key handling is split: onBackPressed only allows leaving when the
 * "isFirst" extra was set, and onKeyDown turns the back key into a press-twice-to-exit action.
 */
package com.telsatec.client.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolin.utils.EncryptUtils;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.ActivityStack;
import com.telsatec.client.view.GestureView;
import com.umeng.analytics.MobclickAgent;

/**
 * 手势密码验证界面，多次验证失败或选择其他帐号时转到登录。
 */
public class GestureBackActivity extends BaseActivity implements
		GestureView.OnCodeChangedListener {
	private TextView userNameView;
	private GestureView gestureView;
	private TextView hintView;
	boolean exitPending;	// 是否处于退出状态，按下系统返回键弹出提示，2s后此值改为false
	/**
	 * retryCount starts at 1 and counts the attempt being made. With a limit of 5, wrong gestures
	 * show 4, 3, 2 and 1 tries left, and the fifth wrong gesture calls goToLogin. The count is
	 * never reset in this class.
	 */
	private int retryCount = 1;
	private final int maxRetryCount = 5;
	/**
	 * Read from the "isFirst" extra and defaults to false. It is the only thing that lets
	 * onBackPressed fall through to the default behaviour.
	 */
	private boolean firstLaunch = false;

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gestureback);
		readIntent();
		initViews();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			firstLaunch = intent.getBooleanExtra("isFirst", false);
		}
	}

	private void initViews() {
		userNameView = (TextView) findViewById(R.id.tv_gesture_name);
		String userName;
		// TextUtils.isEmpty treats null and "" alike, so a user with no stored name gets the fixed
		// greeting in place of a name.
		if(!TextUtils.isEmpty(getUserStore().getUserName())){
			userName = getUserStore().getUserName();
		}else{
			userName = "您好";
		}
		// The welcome string is a format pattern that takes the chosen name as its single
		// argument.
		userNameView.setText(String.format(getString(R.string.text_welecom_back), userName));
		gestureView = (GestureView) findViewById(R.id.gesture);
		gestureView.setOnCodeChangedListener(this);
		hintView = (TextView) findViewById(R.id.tv_gesturehint);
		hintView.setText(R.string.normal_gesture_tip);
	}

	@Override
	public void onBackPressed() {
		// When this is not the first launch, back does nothing, so the screen can't be dismissed
		// without a correct gesture, a password reset or switching account.
		if (firstLaunch) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCodeChanged(String code) {

		// Drawings shorter than 4 points are rejected before the stored code is read, so they do
		// not use up a retry.
		if (code.length() < 4) {
			showToast("至少连接4个按键点，请重试");
			return;
		}
		String dbCode = getUserStore().getGestureCode();
		// The store holds the encrypted form, so the drawing is encrypted before comparing. A null
		// stored code never equals the result and counts as a wrong gesture.
		if (EncryptUtils.encrypt(code).equals(dbCode)) {
			// 主界面已存在时只通知刷新余额
			if (ActivityStack.hasMainActivity()) {
				Intent intent = new Intent();
				intent.setAction("REFRESH_BALANCE");
				sendBroadcast(intent);
			} else {
				startActivity(new Intent(this, MainActivity.class));
			}
			// Runs after both success branches, so the lock screen always leaves the stack once
			// verified.
			finish();
		} else {
			// Checked before incrementing. At retryCount 5 this sends the user to login instead of
			// showing "0 tries left".
			if (retryCount >= maxRetryCount) {
				goToLogin(this);
			} else {
				showToast("手势密码错误，您还可以重试" + (maxRetryCount - retryCount) + "次");
				retryCount++;
			}
			return;
		}
	}

	/**
	 * 忘记手势
	 * 
	 * @param view
	 */
	public void forgetGesture(View view) {
		startActivity(new Intent(this, ForgetGestureActivity.class));
	}

	/**
	 * 切换帐号
	 * 
	 * @param view
	 */
	public void otherLogin(View view) {
		// Login is started first and the other stacked screens are finished afterwards, with login
		// excluded from that clearing.
		goToLogin(this);
		ActivityStack.finishAllExceptLogin();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press only arms the exit flag, shows the toast and schedules the timer
			// task with this activity. A second press while the flag is still set exits.
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
				// 2秒后 重置退出状态
				new Handler().postDelayed(new GestureBackTimerTask(this), 2000);
			} else {
				// Analytics is told about the shutdown before every tracked activity is finished
				// and the process is ended with System.exit.
				MobclickAgent.onKillProcess(this);
				ActivityStack.finishAll();
				System.exit(0);
			}
			// The back key is consumed in both branches, so the default back handling never runs
			// from this key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
