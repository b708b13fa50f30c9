/*
 * Account-opening screen. openAccount raises a loading dialog and sends the opening request for
 * the stored user id; results go to OpenAccountCallback and failures to OpenAccountErrorCallback.
 * giveUp, and the title-bar back button through GiveUpClickListener, lead to the main screen
 * instead.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolin.event.request.HuifuOpenRequest;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.ActivityStack;
import com.telsatec.client.utils.AppLog;

/**
 * 首次开通资金托管账户，可以暂不开通直接进入首页
 */
public class OpenAccountActivity extends BaseActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_account);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_open_account);
        // The title-bar back button does not simply finish this screen; it is wired to the give-up
        // listener.
        findViewById(R.id.btn_back).setOnClickListener(new GiveUpClickListener(this));
    }

    /**
     * 立即开通：取得汇付开户参数，由 PaymentActivity（mode 8）提交到汇付
     *
     * @param view
     */
    public void openAccount(View view) {
        showLoading("");

        // Uses the stored user id, which is an empty string when no user is stored.
        HuifuOpenRequest request = new HuifuOpenRequest(getUserStore().getUserId());
        AppLog.logRequest(request);
        request.setListener(new OpenAccountCallback(this, this));
        request.setErrorlistener(new OpenAccountErrorCallback(this, this));
        requestManager.dispatch(4, request, false, true);
    }

    /**
     * 暂不开通，进入首页
     *
     * @param view
     */
    public void giveUp(View view) {
        startActivity(new Intent(this, MainActivity.class));
        ActivityStack.finishAllExceptMain();
    }

    void showError(String errorMessage) {
        // Errors appear as a short toast rather than an inline view.
        showToast(errorMessage);
    }
}
