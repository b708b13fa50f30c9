/*
 * Builds the account security screen from the stored user. It masks the mobile number and mirrors
 * the gesture-lock setting in a checkbox. The ID-card row is filled either from local data or
 * after a user-info request whose callbacks receive this activity. Clicks on the two text rows
 * open the change-password screen and the gesture-password screen.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrolin.event.request.UserInfoRequest;
import com.velrolin.event.response.UserInfoResponse;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.AppLog;

/**
 * 账户安全界面
 */
public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {
    //标题
    private TextView titleView;
    //手机号
    private TextView phoneAuthView;
    //身份证
    private TextView idAuthView;
    //更改登录密码
    private TextView securityLoginView;
    //手势密码
    private TextView gesturePwdView;
    //调试版本信息
    private TextView debugVersionView;
    //手势密码开关
    CheckBox switchBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //标题
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_account_safe);
        //手机号
        phoneAuthView = (TextView) findViewById(R.id.tv_phone_authentication);
        //身份证
        idAuthView = (TextView) findViewById(R.id.tv_id_authentication);
        //更改登录密码
        securityLoginView = (TextView) findViewById(R.id.tv_security_login);
        //设置手势密码
        gesturePwdView = (TextView) findViewById(R.id.tv_gesture_pwd);
        //手势密码的开关
        switchBox = (CheckBox) findViewById(R.id.cb_switch);
        // The checkbox state is set before its listener is attached, so restoring the stored value
        // does not fire AccountSafeCheckListener.
        switchBox.setChecked(getUserStore().isGestureLockEnabled());
        securityLoginView.setOnClickListener(this);
        gesturePwdView.setOnClickListener(this);
        switchBox.setOnCheckedChangeListener(new AccountSafeCheckListener(this));
        String phone = getUserStore().getUser().getMobile();
        if (!TextUtils.isEmpty(phone)) {
            // Keeps the first three and last four characters, so 13812345678 shows as "138 ****
            // 5678"; the number needs at least four characters.
            phoneAuthView.setText(phone.substring(0, 3) + " ****" + " " + phone.substring(phone.length() - 4));
        }
        // ID-card details are shown only for authenticated users. If the stored user has no ID
        // card yet, it is requested from the server instead of shown.
        if (getUserStore().getUser().isAuthenticated()) {
            String idCard = getUserStore().getUser().getIdCard();
            if (TextUtils.isEmpty(idCard))
                loadUserInfo();
            else
                showMaskedIdCard(idCard);
        }

        debugVersionView = (TextView) findViewById(R.id.tv_debug_version);
        debugVersionView.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更改登录密码
            case R.id.tv_security_login:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            //设置手势密码
            case R.id.tv_gesture_pwd:
                // Setting the gesture password first goes through the login-password check screen.
                startActivity(new Intent(this, CheckLoginPwdActivity.class));
                break;
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        UserInfoRequest request = new UserInfoRequest(getUserStore().getUserId(), UserInfoResponse.class);
        AppLog.logRequest(request);
        request.setListener(new AccountSafeUserCallback(AccountSafeActivity.this, this));
        request.setErrorlistener(new AccountSafeErrorCallback(AccountSafeActivity.this, this));
        // Sent with method code 1. The response callback fills in the ID card number when it
        // arrives.
        requestManager.send(1, request, false);
    }

    /**
     * 显示遮蔽后的用户身份证号码
     *
     * @param idCard 用户身份证号
     */
    void showMaskedIdCard(String idCard) {
        if (!TextUtils.isEmpty(idCard)) {
            StringBuilder b = new StringBuilder();
            // Only the first character stays visible, followed by a space. One star is then added
            // for each remaining character, so an 18-character ID shows as its first character, a
            // space and 17 stars.
            b.append(idCard.substring(0, 1)).append(" ");
            for (int i = 0; i < idCard.length() - 1; i++) {
                b.append("*");
            }
            idAuthView.setText(b.toString());
        }
    }
}
