/*
 * Logs a user in by phone and password. checkInput fills the phone and password fields, and
 * doLogin sends them with a LoginCallback and LoginErrorListener built from this activity.
 * handleLoginResponse applies a successful LoginResponse: it stores the token, user details and
 * account state. It then starts gesture registration when no gesture code exists, or the main
 * screen when none is running. Back, from the key or the back button, returns to a main-screen tab
 * instead of leaving the app.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.core.utils.text.TextHelper;
import com.android.core.view.ClearEditText;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.response.LoginResponse;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.ActivityStack;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.SpannableTextBuilder;

public class LoginActivity extends BaseActivity {
    private TextView titleView;
    private ClearEditText accountEdit;
    ClearEditText passwordEdit;
    /**
     * phone and password are set only by checkInput and later read by doLogin and
     * handleLoginResponse, so checkInput must succeed before either runs.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.title_login));

        accountEdit = (ClearEditText) findViewById(R.id.et_login_account);
        passwordEdit = (ClearEditText) findViewById(R.id.et_login_password);
        initRegisterLink();
    }


    private void initRegisterLink(){
        SpannableTextBuilder builder = new SpannableTextBuilder(this);
        TextView registerLink = (TextView)findViewById(R.id.tv_goregister);
        // The parts are appended in order, a gray 12-size label followed by a white 14-size
        // clickable link, and applyTo puts the combined text on the view.
        builder.addText(getString(R.string.label_register), 12, R.color.gray);
        builder.addClickableText(getString(R.string.text_register), 14, R.color.white, new RegisterClickListener(this));
        builder.applyTo(registerLink);
    }

    /***
     * 功能描述：校验登录输入信息
     * @return
     */
    private boolean checkInput() {
        // Both values are trimmed, so a password made only of spaces counts as empty.
        phone = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.hint_user_phone));
            accountEdit.requestFocus();
            return false;
        } else if (!TextHelper.isMobileNumber(phone)) {
            showToast(getString(R.string.hint_phone_wrong_type));
            accountEdit.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.hint_login_pwd));
            return false;
        }
        return true;
    }

    /***
     * 功能描述：登录请求
     */
    private void doLogin() {
        showLoading("登录中");
        LoginRequest request = new LoginRequest(phone, password, LoginResponse.class);
        request.setListener(new LoginCallback(this));
        request.setErrorlistener(new LoginErrorListener(this));
        // The request is sent through the shared request manager from BaseActivity.
        requestManager.send(3, request, false);
    }

    /**
     * Login only proceeds when all input checks pass. Each failure has already shown its own
     * toast.
     */
    public void gotoLogin(View v) {
        if (checkInput())
            doLogin();
    }

    /***
     * 功能描述：返回首页
     * @param v
     */
    @Override
    public void back(View v) {
        // With no main screen on the stack one is started. Otherwise the static tab group is
        // switched to the product tab if that was the current tab, or else to the main tab. The
        // view argument is not used, so null is accepted.
        if (!ActivityStack.hasMainActivity()) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (MainActivity.currentTab == R.id.rb_tab_product) {
            ((RadioButton) MainActivity
                    .tabGroup.findViewById(R.id.rb_tab_product))
                    .setChecked(true);
        } else {
            ((RadioButton) MainActivity
                    .tabGroup.findViewById(R.id.rb_tab_main))
                    .setChecked(true);
        }
        finish();
    }

    public void findPwd(View view) {
        startActivity(new Intent(this, ForgetPasswordActivityFirst.class));
    }

    /***
     * 功能描述：到注册
     * @param view
     */
    public void goRegister(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * Runs only with a successful response. The token is stored before anything else reads the
     * user store.
     */
    void handleLoginResponse(LoginResponse response) {
        showToast("登录成功");
        //保存token
        getUserStore().setAccessToken(response.getAccess_token());

        String userName = response.getUser().getName();
        String userId = response.getUser().getId();
        String phoneNo = response.getUser().getMobile();
        // An empty or null name is stored as "" and hasName is set to false.
        if (TextUtils.isEmpty(userName)) {
            userName = "";
            getUserStore().setHasName(false);
        } else {
            try {
                // Each character is taken as one ISO-8859-1 byte and the bytes are re-read as
                // UTF-8. This turns UTF-8 text that was decoded as Latin-1 back into the right
                // characters. If decoding throws, the name is kept as received.
                userName = new String(userName.getBytes("ISO-8859-1"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            getUserStore().setHasName(true);
        }
        getUserStore().saveLoginInfo(true, userName, userId, phoneNo, response.getAccess_token());
        getUserStore().setAccountOpened(response.getUser().isAuthenticated());
        // The password saved is the one checkInput read, with a fixed prefix added in front.
        getUserStore().savePassword("1643s" + password);

        // An empty or null gesture code leads to gesture registration. Otherwise the main screen
        // is started only if it is not already on the stack.
        if (TextUtils.isEmpty(getUserStore().getGestureCode())) {
            //进入注册手势界面
            startActivity(new Intent(this, GestureRegisterActivity.class));
        } else {
            if (ActivityStack.hasMainActivity()) {
                AppLog.log("login", "MainActivity is exist.");
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }

        // tabGroup is static and may still be null, so it is checked first. The broadcast goes out
        // only when the settings tab is the checked one.
        if (MainActivity.tabGroup != null && MainActivity.tabGroup.getCheckedRadioButtonId() == R.id.rb_tab_set) {
            Intent intent = new Intent();
            intent.setAction("action.choose.setting");
            sendBroadcast(intent);
        }
        
        // This broadcast is sent after every successful login, whatever tab is showing.
        Intent intent = new Intent();
        intent.setAction("REFRESH_UPDATE");
        sendBroadcast(intent);
        
        // Login closes after routing, so the started screens replace it.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests in the shared ApiClient queue that carry the given tag are cancelled
        // whenever this screen stops.
        com.velrolin.api.ApiClient.requestQueue.cancelAll("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the same routing as the back button and is always
            // consumed.
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
