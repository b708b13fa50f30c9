/*
 * Second step of password recovery. It receives the mobile number and SMS code through the Intent
 * extras that start writes, and validates a new password typed twice. It then sends a reset
 * request carrying the number, the code and the new password, whose success and error callbacks
 * receive this activity. The Intent values are read after the views are set up. If either extra is
 * missing, that field is null and goes to the request as is.
 */
package com.telsatec.client.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.core.view.ClearEditText;
import com.velrolin.event.request.PwdResetRequest;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.PasswordChecker;

/**
 * 忘记密码
 */
public class ForgetPasswordActivitySecond extends BaseActivity {
    //忘记密码
    private TextView titleView;
    //手机号
    private String mobile;
    //短信验证码
    private String smsCode;
    //输入密码
    private ClearEditText pwdInput;
    //确认密码
    private ClearEditText commitPwdInput;
    //重置后的密码
    private String newPwd;
    //确认密码
    private String commitPwd;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd_second);
        initViews();
        // start writes the same two keys, "mobile" and "smsCode", that are read here.
        readIntent();
    }

    /**
     * 读取Intent
     */
    private void readIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            //手机号
            mobile = intent.getStringExtra("mobile");
            //短信验证码
            smsCode = intent.getStringExtra("smsCode");
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //标题
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_forget_pwd2);
        //密码
        pwdInput = (ClearEditText) findViewById(R.id.cet_pwd);
        //确认密码
        commitPwdInput = (ClearEditText) findViewById(R.id.cet_commitpwd);
        //编辑监听器
        commitPwdInput.setOnEditorActionListener(new ForgetPasswordSecondEditorActionListener(this));
    }

    /**
     * 提交数据
     *
     * @param view 控件
     */
    public void getMessage(View view) {
        // The reset is submitted only when validatePwd accepts both entries.
        if (validatePwd()) {
            submitReset();
        }
    }

    /**
     * 验证密码
     *
     * @return true表示密码合法，否则为不合法
     */
    private boolean validatePwd() {
        //密码
        newPwd = pwdInput.getText().toString().trim();
        //确认密码
        commitPwd = commitPwdInput.getText().toString().trim();
        //检查密码的有效性
        PasswordChecker checker = new PasswordChecker();
        //第一次输入的密码是否有效
        if (checker.getStrength(newPwd) < 2) {
            // Checks run in order: a strength of at least 2, then both entries being equal, then a
            // length of 6 to 20 characters. The first failure shows a toast and stops.
            showToast(getString(R.string.toast_pwd_rule));
            pwdInput.requestFocus();
        } else if(!newPwd.equals(commitPwd)) {
            //2次密码不一致
            showToast("输入的2次新密码不一致");
            // Focus goes first to the password field and then to the confirmation field, so the
            // confirmation field ends up focused.
            pwdInput.requestFocus();
            commitPwdInput.requestFocus();
        } else if(newPwd.length() < 6 || newPwd.length() > 20) {
            //密码的长度应该是6~20个字符
            showToast(getString(R.string.toast_pwd_rule));
            // Lengths are measured after trimming: 5 characters are rejected and 6 through 20
            // pass. A 21-character password fails here even if it passed the strength check.
            pwdInput.requestFocus();
        } else {
            //2次的密码是一致的，并且是有效的
            return true;
        }
        return false;
    }

    /**
     * 重置密码
     */
    private void submitReset() {
        PwdResetRequest request = new PwdResetRequest(mobile, smsCode, newPwd);
        AppLog.logRequest(request);
        request.setListener(new ForgetPasswordSecondCallback(ForgetPasswordActivitySecond.this, this));
        request.setErrorlistener(new ForgetPasswordErrorCallback(ForgetPasswordActivitySecond.this, this));
        // Sent with method code 3.
        requestManager.dispatch(3, request, false, false);
    }

    /**
     * 创建Intent
     *
     * @param context 上下文
     * @param mobile  手机号
     * @param code    验证码
     */
    public static void start(Context context, String mobile, String code) {
        // Opens this screen with both extras set under the keys that readIntent expects.
        Intent starter = new Intent(context, ForgetPasswordActivitySecond.class);
        starter.putExtra("mobile", mobile);
        starter.putExtra("smsCode", code);
        context.startActivity(starter);
    }
}
