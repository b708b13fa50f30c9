/*
 * Shows one password field and a check button whose clicks go to LoginPwdCheckClickListener;
 * validatePassword only confirms that the trimmed input is non-empty and shows a hint toast
 * otherwise.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.android.core.view.ClearEditText;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;

public class CheckLoginPwdActivity extends BaseActivity {
    private TextView titleView;
    ClearEditText pwdInput;
    private Button checkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_login_pwd);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("验证登录密码");
        pwdInput = (ClearEditText)findViewById(R.id.et_pwd);
        checkButton = (Button) findViewById(R.id.btn_check);
        checkButton.setOnClickListener(new LoginPwdCheckClickListener(this));
    }

    /**
     * Returns false for empty or all-whitespace input, because the text is trimmed before the
     * emptiness test; no other rule is applied here.
     */
    final boolean validatePassword(){
        String loginPwd = pwdInput.getText().toString().trim();
        if(TextUtils.isEmpty(loginPwd)){
            showToast(getString(R.string.hint_login_pwd));
            return false;
        }
        return true;
    }
}
