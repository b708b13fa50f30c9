/*
 * Lets a user who forgot the gesture password prove who they are with the login password. The
 * button handler updateGesture first checks the password's strength locally and stores it in
 * loginPwd. Only then does it send a login request with the stored mobile number and that
 * password. The login success and error callbacks receive this activity, and the password field's
 * editor action goes to GestureEditorActionListener.
 */
package com.telsatec.client.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.core.view.ClearEditText;
import com.android.volley.Request;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.response.LoginResponse;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.PasswordChecker;

/**
 * 忘记手势密码
 */
public class ForgetGestureActivity extends BaseActivity {
    //忘记手势密码
    private TextView titleView;
    //登录密码
    private ClearEditText loginPwdInput;
    //登录密码
    private String loginPwd;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetgesture);
        //登录密码
        loginPwdInput = (ClearEditText) findViewById(R.id.cet_pwd);
        loginPwdInput.setOnEditorActionListener(new GestureEditorActionListener(this));
        //标题
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.title_forgetgesture));
    }

    /**
     * 点击返回
     *
     * @param view 控件
     */
    @Override
    public void back(View view) {
        // Back simply closes this screen.
        finish();
    }

    /**
     * 重置手势密码
     *
     * @param view 控件
     */
    public void updateGesture(View view) {
        // Nothing is sent when the local check fails.
        if (validateLoginPwd()) {
            verifyLoginPwd();
        }
    }

    /**
     * 验证登录密码
     */
    private void verifyLoginPwd() {
        // The password is checked by logging in again with the stored mobile number. This needs
        // loginPwd, which validateLoginPwd sets.
        LoginRequest loginRequest = new LoginRequest(getUserStore().getUser().getMobile(), loginPwd, LoginResponse.class);
        // Logs the login request's POST URL at error level.
        Log.e("login_net", loginRequest.getUrl(Request.Method.POST));
        loginRequest.setListener(new ForgetGestureLoginCallback(ForgetGestureActivity.this, this));
        loginRequest.setErrorlistener(new ForgetGestureErrorCallback(ForgetGestureActivity.this, this));
        // Sent with method code 3.
        this.requestManager.dispatch(3, loginRequest, false, true);
    }

    /**
     * 校验登录密码是否合法
     *
     * @return 返回true代表登录密码合法，否则为非法
     */
    private boolean validateLoginPwd() {
        //获取登录密码
        loginPwd = loginPwdInput.getText().toString().trim();
        //检查登录密码的合法性
        PasswordChecker checker = new PasswordChecker();
        // A strength below 2 is rejected before any network call, and the field regains focus so
        // the user can type it again.
        if (checker.getStrength(loginPwd) < 2) {
            showToast(getString(R.string.hint_pwd_rule));
            loginPwdInput.requestFocus();
            return false;
        }
        return true;
    }
}
