package com.telsatec.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrolin.event.request.HuifuOpenRequest;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.ActivityStack;
import com.telsatec.client.utils.AppLog;

import java.net.URLEncoder;
import java.util.Map;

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
        findViewById(R.id.btn_back).setOnClickListener(new GiveUpClickListener(this));
    }

    /**
     * 立即开通：取得汇付开户参数，由 PaymentActivity（mode 8）提交到汇付
     *
     * @param view
     */
    public void openAccount(View view) {
        showLoading("");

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
        showToast(errorMessage);
    }

    // 参数map转换为url编码的参数字符串
    String buildQuery(Object data) {
        String paramsValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            int i = 0;
            for (Map.Entry<String, String> entry : ((Map<String, String>) data).entrySet()) {

                if (!TextUtils.isEmpty(entry.getValue())) {
                    String param = entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
                    if (i != 0) {
                        param = "&" + param;
                    }
                    stringBuffer.append(param);
                    i++;
                }
            }
            paramsValue = stringBuffer.toString();

            paramsValue = paramsValue.replace("%26quot%3B", "%22");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsValue;
    }
}
