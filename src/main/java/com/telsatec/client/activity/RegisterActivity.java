/*
 * Registration screen where the user enters a phone number, requests an SMS code, sets a password
 * and accepts the service agreement before registering. initListeners gives this activity to one
 * listener object per control, and those objects work with the package-private fields and methods
 * here. validateInput stores the trimmed inputs in phone, smsCode and password, and checkMobile,
 * sendSmsCaptcha and register send those stored values. CountDownTask holds the SMS button
 * disabled while its counter runs.
 */
package com.telsatec.client.activity;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.core.view.ClearEditText;
import com.velrolin.event.request.CheckMobileRequest;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.request.RegisterRequest;
import com.velrolin.event.request.RegisterSmsCaptchaRequest;
import com.velrolin.event.response.LoginResponse;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.PasswordChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 1.当前函数功能描述：注册
 */
public class RegisterActivity extends BaseActivity {

    private TextView title;
    ClearEditText phoneEdit;
    EditText passwordEdit;
    EditText smsCodeEdit;
    Button smsButton;
    Button registerButton;
    CheckBox eyeCheckBox;
    CheckBox protocolCheckBox;
    private LinearLayout rootLayout;
    private TextView protocolText;

    CountDownTask countDownTask;

    /**
     * validateInput fills these from the trimmed edit texts, and the requests send these stored
     * values rather than the live text. So validateInput must run before any request that uses
     * them.
     */
    public String phone;
    public String smsCode;
    public String password;
    //是否已经请求过手机号校验
    boolean smsRequested = false;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        initListeners();
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);

        phoneEdit = (ClearEditText) findViewById(R.id.et_register_account);
        passwordEdit = (EditText) findViewById(R.id.et_register_password);
        smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);

        smsButton = (Button) findViewById(R.id.btn_sms);
        registerButton = (Button) findViewById(R.id.btn_register);
        eyeCheckBox = (CheckBox) findViewById(R.id.cb_eye);
        protocolCheckBox = (CheckBox) findViewById(R.id.checkbox);
        protocolText = (TextView) findViewById(R.id.tv_protocol);

        rootLayout = (LinearLayout) findViewById(R.id.rl_parent);

        //add focus listener
        rootLayout.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
        passwordEdit.setOnFocusChangeListener(new RegisterFocusListener(this));
    }

    private void initListeners() {

        title.setText(getString(R.string.title_register));
        //get captcha
        smsButton.setOnClickListener(new RegisterPhoneClickListener(this));

        registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
        eyeCheckBox.setOnCheckedChangeListener(new RegisterPasswordVisibilityListener(this));
        phoneEdit.addTextChangedListener(new RegisterTextWatcher(this));
        smsCodeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        String protocolName = getString(R.string.register_protocol);
        setProtocolText(protocolText, protocolName);
        protocolCheckBox.setOnCheckedChangeListener(new RegisterAgreementCheckListener(this));
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * 1.只进行注册前的验证，注册后的处理由callback决定。
     */
    boolean validateInput(String mode) {
        //phone check
        phone = phoneEdit.getEditableText().toString().trim();
        // Every mode checks the phone first: an empty or non-mobile number gives a toast, moves
        // focus and falls through to the final return false. Only mode "all" goes on to check the
        // SMS code, password strength (below 2 is rejected) and the agreement box. Any other mode
        // accepts a valid phone alone. mode must not be null, since equals is called on it.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.hint_phone_number));
            phoneEdit.requestFocus();
        } else if (!com.android.core.utils.text.TextHelper.isMobileNumber(phone)) {
            showToast(getString(R.string.hint_phone_wrong_type));
            phoneEdit.requestFocus();
        }
        else
        {
            if (mode.equals("all")){
                // The password and code are read only in "all" mode, so other modes leave the
                // values from an earlier call in these fields.
                password = passwordEdit.getEditableText().toString().trim();
                smsCode = smsCodeEdit.getEditableText().toString().trim();
                if (TextUtils.isEmpty(smsCode)){
                    showToast(getString(R.string.hint_sms_code));
                    smsCodeEdit.requestFocus();
                    return false;
                }
                //validate password
                else if (new PasswordChecker().getStrength(password) < 2) {
                    showToast(getString(R.string.toast_pwd_rule));
                    passwordEdit.requestFocus();
                    return false;
                }
                //validate agreement
                else if(!protocolCheckBox.isChecked()){
                    showToast("注册需同意示例平台《服务协议》");
                    return false;
                }
            }
            return true;

        }
        return false;

    }

    final void register() {
        showLoading("注册中");

        // The display name is the fixed prefix plus the phone: for phone P it is 手机用户P. The
        // password and smsCode come from the last validateInput call.
        RegisterRequest request = new RegisterRequest("手机用户"+phone, phone, password, smsCode, "", "");
        AppLog.logRequest(request);
        request.setListener(new RegisterCallback(this, this));
        request.setErrorlistener(new RegisterNetErrorCallback(this, this));

        // Method code 3 is the same value used by the login and mobile-check requests in this
        // class.
        requestManager.dispatch(3, request, false, false);
    }

    /**
     * send login request to server
     */
    void login(final String account, final String password) {
        // account and password here are the parameters, which hide the fields of the same name.
        // The response goes to RegisterLoginCallback and errors go to RegisterLoginErrorCallback.
        LoginRequest request = new LoginRequest(account, password, LoginResponse.class);
        AppLog.logRequest(request);
        request.setListener(new RegisterLoginCallback(this, this));
        request.setErrorlistener(new RegisterLoginErrorCallback(this, this));

        requestManager.dispatch(3, request, false, false);
    }

    /**
     * 1.判断手机号是否已被注册
     */
    final void checkMobile() {

        // Without a network only a toast is shown. smsRequested is set right after dispatch, so
        // later calls do nothing while the flag stays true.
        if (!com.velrolin.util.NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.net_error));
        } else {
            if (!smsRequested) {
                showLoading("验证手机号");

                CheckMobileRequest request = new CheckMobileRequest(phone);

                AppLog.logRequest(request);

                request.setListener(new RegisterMobileCheckListener(this));
                request.setErrorlistener(new RegisterMobileCheckErrorListener(this));

                requestManager.dispatch(3, request, false, false);
                smsRequested = true;
            }
        }
    }

    /**
     * 只发验证码，不执行注册
     */
    final void sendSmsCaptcha() {
        AppLog.info("sendSMS", "yes");
        RegisterSmsCaptchaRequest request = new RegisterSmsCaptchaRequest(phone);
        AppLog.debug("register_url", request.url);
        // The label changes before dispatch, so the button reads as in progress while the request
        // is pending.
        smsButton.setText("正在获取...");
        request.setListener(new RegisterSmsCallback(this,this));
        request.setErrorlistener(new RegisterSmsErrorCallback(this, this));

        requestManager.dispatch(1, request, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countDownTask != null && countDownTask.isCancelled()) {
            countDownTask.cancel(false);
        }
    }

    /**
     * Disables the SMS button, then on a background thread publishes 60 down to 0, one number per
     * second: 61 ticks, about 61 seconds. Each number shows as "N秒" on the UI thread, and at the
     * end the button is re-enabled with its send label. An interrupt during sleep is only logged,
     * and the loop goes on to the next number.
     */
    public class CountDownTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            Log.e("TASk", "preexecute");
            smsButton.setEnabled(false);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            smsButton.setEnabled(true);
            smsButton.setText(getResources().getString(R.string.text_sms_send));
            Log.e("TASk", "postexecute");
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("TASk", "doinbackground");
            for (int i = 60; i >= 0; i--) {
                try {
                    System.out.println("---------" + i);
                    this.publishProgress(i);
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            Log.e("TASk", "onprogressupdate");
            smsButton.setText(progress[0] + "秒");
            super.onProgressUpdate(progress);
        }
    }

    private void setProtocolText(TextView textView, String protocolName) {
        String prefix = getString(R.string.protocol);
        int prefixLen = prefix.length();
        String name = String.format("《%1$s》", protocolName);
        String text = prefix + name;
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // The span starts right after the prefix and covers the name plus the two added 《》 marks.
        // Example: a 4-character prefix and a 4-character name give a 10-character text and the
        // span [4, 10).
        span.setSpan(new ProtocolClickableSpan(), prefixLen, protocolName.length() + prefixLen + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Draws the agreement name in the header color with no underline. On tap it opens the
     * agreement as CMS content (mode 2) in WebViewActivity, under a path built from the
     * URL-encoded agreement title.
     */
    private class ProtocolClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.bg_header));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            String title = getString(R.string.register_protocol);
            String url = "";
            try {
                // Encoding keeps non-ASCII title characters valid in the path. UTF-8 is a charset
                // Java always supports, so the catch is not expected to run.
                url = URLEncoder.encode(title, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = "/category/DECLARATION/name/" + url;
            WebViewActivity.start(RegisterActivity.this, title, 2, url, "");
        }
    }
}
