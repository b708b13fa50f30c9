/*
 * First step of password recovery: the user enters a mobile number, asks for an SMS code, then
 * submits the code. checkMobile validates the number and, if the network is up and smsSent is
 * false, sends a mobile-check request. sendSmsCode requests the code and starts a countdown on the
 * send button. getMessage validates the number and code, then sends a code-check request whose
 * callbacks receive this activity. The mobile and smsCode fields are shared by these steps.
 */
package com.telsatec.client.activity;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.core.utils.text.TextHelper;
import com.android.core.view.ClearEditText;
import com.velrolin.util.NetworkUtils;
import com.velrolin.event.request.CheckCodeRequest;
import com.velrolin.event.request.CheckMobileRequest;
import com.velrolin.event.request.GetUpdatePwdCodeRequest;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.AppLog;

/**
 * 忘记密码
 */
public class ForgetPasswordActivityFirst extends BaseActivity {
    //忘记密码
    private TextView titleView;
    //手机号
    private ClearEditText mobileInput;
    //短信验证码
    private ClearEditText smsCodeInput;
    //短信按钮
    Button smsButton;
    //手机号
    String mobile;
    //短信验证码
    String smsCode;
    //是否已请求验证手机号
    boolean smsSent = false;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd_first);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //标题
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_forget_pwd1);
        //手机号
        mobileInput = (ClearEditText) findViewById(R.id.cet_mobileno);
        //短信验证码
        smsCodeInput = (ClearEditText) findViewById(R.id.et_sms_code);
        smsCodeInput.setOnEditorActionListener(new ForgetPasswordFirstEditorActionListener(this));
        //发送验证码
        smsButton = (Button) findViewById(R.id.btn_sms);
        smsButton.setOnClickListener(new ForgetPasswordFirstClickListener(this));
    }

    /**
     * 获取短信的表单提交
     *
     * @param view 控件
     */
    public void getMessage(View view) {
        if (validateInputs()) {
            verifySmsCode();
        }
    }

    /**
     * 验证用户输入
     *
     * @return 输入有效时返回true
     */
    private boolean validateInputs() {
        //手机号
        mobile = mobileInput.getText().toString().trim();
        //短信验证码
        smsCode = smsCodeInput.getText().toString().trim();
        // The checks run in order and stop at the first failure: an empty number is reported
        // before a malformed one, and both before a missing code. Each failure focuses the field
        // at fault.
        if (TextUtils.isEmpty(mobile)) {
            //必须输入手机号
            showToast(getString(R.string.hint_user_phone));
            mobileInput.requestFocus();
        } else if (!TextHelper.isMobileNumber(mobile)) {
            //手机号格式无效
            showToast(getString(R.string.hint_phone_wrong_type));
            mobileInput.requestFocus();
        } else if (TextUtils.isEmpty(smsCode)) {
            //短信验证码
            showToast(getString(R.string.hint_sms_code));
            smsCodeInput.requestFocus();
        } else {
            //输入有效
            return true;
        }
        // Reached from any of the three failure branches.
        return false;
    }

    /**
     * 检查手机号是否有效，并点击发送
     */
    final void checkMobile() {
        //手机号
        mobile = mobileInput.getText().toString().trim();
        // An empty number and then the mobile-number format are checked before any request is
        // made.
        if (TextUtils.isEmpty(mobile)) {
            //请输入手机号
            showToast(getString(R.string.hint_user_phone));
            mobileInput.requestFocus();
        } else if (TextHelper.isMobileNumber(mobile)) {
            //请求短信验证码
            requestSmsCode();
        } else {
            //请输入有效的手机号
            showToast(getString(R.string.hint_phone_wrong_type));
            mobileInput.requestFocus();
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // Without a network only a toast is shown, and smsSent stays false, so a later tap can try
        // again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.net_error));
        } else {
            //手机号有效，验证手机号
            if (!smsSent) {
                showLoading("验证手机号");
                CheckMobileRequest request = new CheckMobileRequest(mobile);
                AppLog.logRequest(request);
                request.setListener(new ForgetPasswordFirstMobileCheckListener(this));
                request.setErrorlistener(new ForgetPasswordFirstMobileCheckErrorListener(this));
                requestManager.dispatch(3, request, false, false);
                // Set right after dispatch, so further taps send no new check while it stays true.
                smsSent = true;
            }
        }
    }

    /**
     * 发送短信验证码
     */
    final void sendSmsCode() {
        // Uses the mobile field stored by whichever of checkMobile or validateInputs ran last.
        GetUpdatePwdCodeRequest request = new GetUpdatePwdCodeRequest(mobile);
        request.setListener(new ForgetPasswordFirstCallback(this, this));
        request.setErrorlistener(new ForgetPasswordFirstErrorCallback(this, this));
        // The countdown starts as soon as the request is dispatched, not when it succeeds.
        requestManager.dispatch(1, request, false, false);
        //开启倒计时
        new SmsCountdownTask().execute();
    }

    /**
     * 验证用户输入的验证码
     */
    private void verifySmsCode() {
        CheckCodeRequest request = new CheckCodeRequest(mobile, smsCode);
        AppLog.logRequest(request);
        request.setListener(new ForgetPasswordFirstNextCallback(this, this));
        request.setErrorlistener(new ForgetPasswordFirstSmsErrorCallback(this, this));
        // Sent with method code 3. The next-step callback is expected to open
        // ForgetPasswordActivitySecond with the mobile number and code.
        requestManager.dispatch(3, request, false, false);
    }

    /**
     * 异步Task任务，负责短信验证码的倒计时
     */
    public class SmsCountdownTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Runs on the UI thread before the background loop, so the button is disabled before the
         * first tick.
         */
        @Override
        protected void onPreExecute() {
            Log.e("TASk", "preexecute");
            // 禁用发送按钮
            smsButton.setEnabled(false);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... values) {
            Log.e("TASk", "doinbackground");
            int countdown = 60;
            // Counts from 60 down to 0 inclusive and sleeps one second before each publish. The
            // button therefore shows 60, 59 and so on down to 0 over about 61 seconds, and then
            // onPostExecute enables it again.
            for (int i = countdown; i >= 0; i--) {
                try {
                    System.out.println("---------" + i);
                    Thread.sleep(1000);
                    //回调
                    publishProgress(i);
                } catch (InterruptedException e) {
                    // An interruption only skips that second's sleep and publish; the loop keeps
                    // counting.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // onProgressUpdate runs on the UI thread, so the button text can be changed here;
            // values[0] is the remaining count.
            Log.e("TASk", "onprogressupdate");
            // 修改按钮的文字
            smsButton.setText("重新发送" + "(" + values[0] + ")");
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            //启用发送按钮并恢复按钮文字
            smsButton.setEnabled(true);
            // After the last tick the original send label is put back.
            smsButton.setText(getString(R.string.text_sms_send));
            Log.e("TASk", "postexecute");
            super.onPostExecute(result);
        }
    }
}
