/*
 * Screen for changing the login password. The commit button's listener gets this activity.
 * validateInputs checks the three fields and stores the trimmed old and new passwords in oldPwd
 * and newPwd. submitPassword sends them with the user's access token, so it must run only after
 * validateInputs has returned true. Results go to UpdatePwdResultCallback and failures to
 * UpdatePwdErrorCallback.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.PwdUpdateRequest;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.PasswordChecker;

/**
 * 1.当前模块功能描述：修改登录密码
 */
public class UpdatePwdActivity extends BaseActivity {

    private TextView title;
    private Button commitButton;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText repeatPwdEdit;

    private String oldPwd = "";
    private String newPwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);

        initViews();
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        title.setText("修改登录密码");

        commitButton = (Button) findViewById(R.id.btn_commit);

        oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        repeatPwdEdit = (EditText) findViewById(R.id.et_repeat_pwd);

        commitButton.setOnClickListener(new UpdatePwdSubmitClickListener(this));
    }

    /*
     * validate the input data
     * 1.旧密码是否正确
     * 2.新密码是否符合要求
     * 3.新密码是否与原密码相同
     * 4.两次输入的新密码是否一致
     */

    final boolean validateInputs() {
        // Inputs are trimmed, so leading or trailing spaces never count as part of a password.
        oldPwd = oldPwdEdit.getText().toString().trim();
        newPwd = newPwdEdit.getText().toString().trim();
        String rePwd = repeatPwdEdit.getText().toString().trim();

        // Checks stop at the first failure and show a toast. The order is: empty old password,
        // then a local check of the old password (encoded with a fixed prefix and compared with
        // the stored encrypted password), then new-password strength below 2, then new equal to
        // old, then the two new entries differing. A wrong old password therefore never reaches
        // the server.
        if (TextUtils.isEmpty(oldPwd)) {
            showToast(getString(R.string.hint_old_pwd));
        }
        else
        if (!getUserStore().getEncryptedPassword().equals(com.android.core.utils.text.TextHelper.encode("1643s"+oldPwd))) {
            showToast("原登录密码错误，如忘记原密码，请返回登录页进行密码找回");
        }
        //validate password
        else if (new PasswordChecker().getStrength(newPwd) < 2) {
            showToast(getString(R.string.toast_pwd_rule));
            newPwdEdit.requestFocus();
        }
        else if (newPwd.equals(oldPwd)) {
            // Example: if old and new are both the same string and it passes the strength check,
            // it still stops here.
            showToast("原密码不能和新密码一致");
            newPwdEdit.requestFocus();
        }
        else if (!newPwd.equals(rePwd)) {
            showToast("输入的2次新密码不一致");
            repeatPwdEdit.requestFocus();
        } else {
            return true;
        }

        return false;
    }

    /*
     *
     * submit the change password
     */
    final void submitPassword() {
        showLoading("");

        // Sends the values validateInputs stored, not whatever the edit texts hold now.
        PwdUpdateRequest request = new PwdUpdateRequest(getUserStore().getAccessToken(),
                oldPwd, newPwd,
                ApiResponse.class);
        AppLog.logRequest(request);
        request.setListener(new UpdatePwdResultCallback(this, this));
        request.setErrorlistener(new UpdatePwdErrorCallback(this, this));
        requestManager.dispatch(4, request, false, true);
    }

}
