/*
 * Hosts a WebView that takes the user through a payment gateway flow chosen by the integer mode in
 * the launching intent: recharge, quick recharge, withdraw, invest, debt purchase, card binding or
 * account opening. The static start methods check and pack the extras, readIntent copies them into
 * fields, and initViews either posts ready-made parameters straight to the gateway URL or
 * dispatches a request whose callbacks receive this activity. Pages call back through the
 * JavaScript bridge: processHTML keeps the latest page text in html, and success reads it together
 * with mode to decide which refresh broadcasts to send before closing.
 */
package com.telsatec.client.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velrolin.event.request.HuiFuDrawRequest;
import com.velrolin.event.request.HuiFuQuickRechargeRequest;
import com.velrolin.event.request.HuifuBindCardRequest;
import com.velrolin.event.request.HuifuInvestRequest;
import com.velrolin.event.request.HuifuOpenRequest;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.utils.ActivityStack;
import com.telsatec.client.utils.AppLog;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 充值&提现&投资&开户
 */
@SuppressLint("JavascriptInterface")
public class PaymentActivity extends BaseActivity {
    private TextView titleView;  // title

    /**
     * Shown in place of the WebView by showError.
     */
    private View errorView;

    /**
     * Filled in initViews; a mode of 0 (no mode extra) or any value outside 1 to 8 leaves it
     * without content.
     */
    WebView webView; // 显示html
    /**
     * Latest page text from processHTML; success treats null as not successful and any text
     * containing the failure word as failed.
     */
    private String html;  // html内容

    /**
     * 跳转模式
     */
    private int mode; // 1-充值, 2-快速充值 3-提现

    /**
     * Amount string from the intent, passed unchanged to the recharge, withdraw and debt-invest
     * requests; the matching start methods refuse to launch when it is empty.
     */
    private String money;   // 充值金额
    private String availableAccount;
    private String type;
    private String loanId;  // 债券详情id
    /**
     * Already encoded form body for modes 4 and 8, posted as-is by postParams; encodeParams builds
     * this format from a map.
     */
    private String params;  // 向汇付post的参数拼接字符串

    private static final String TAG = "PaymentActivity";

    /**
     * When true, the back button goes through success() so the refresh broadcasts still go out;
     * this class only reads it, and it is package-visible.
     */
    boolean paymentDone = false;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // Fields must be filled before initViews, because its mode switch reads mode, money,
        // params and the other extras.
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when absent, which matches no case in initViews.
            mode = intent.getIntExtra("mode", 0);
            money = intent.getStringExtra("money");
            availableAccount = intent.getStringExtra("availableAccount");
            loanId = intent.getStringExtra("loanId");
            params = intent.getStringExtra("params");
            type = intent.getStringExtra("type");
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        errorView = findViewById(R.id.error_view_stub);
        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // JavaScript must be on for the gateway pages to reach the android and HTMLOUT bridges
        // registered below.
        webView.getSettings().setJavaScriptEnabled(true);

        // add the class with a method processHTML(html) to the JS to recognize it as "window.HTMLOUT.processHTML(html);".
        webView.addJavascriptInterface(this, "android");
        // The same object is exposed under both names, so a page can call success or processHTML
        // through either one.
        webView.addJavascriptInterface(this, "HTMLOUT");

        //适应屏幕，内容将自动缩放
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new PaymentBaseWebViewClient(this));
        webView.setWebChromeClient(new PaymentChromeClient(this));

        // 如果希望点击链接继续在当前浏览器中响应, 而不是新开Android的系统browser中响应该链接
        webView.setWebViewClient(new PaymentWebViewClient(this));

        // Modes 1 and 2 both send a recharge request; 4 and 8 skip the request and post params
        // directly; other values do nothing.
        switch (mode) {
            case 1: // 充值
            case 2: // 快速充值
                titleView.setText("充值");
                requestRecharge(money);
                break;
            case 3: //提现
                titleView.setText("提现");
                requestWithdraw(money, availableAccount, type);
                break;
            case 4: //标的投资
                titleView.setText("投资");
                postParams(params);
                break;
            case 5://直接投债
                titleView.setText("债权转让");
                requestInvest(money, loanId);  // 投资
                break;
            case 6:         //绑定银行卡
                titleView.setText("绑卡");
                requestBindCard();
                break;
            case 7:      // 开户
                titleView.setText("开户");
                openAccount();
                break;
            case 8:      // 首次开户，参数由 OpenAccountActivity 取得
                titleView.setText("开户");
                postParams(params);
                break;
        }
    }

    /**
     * Hides the WebView and reveals the error view; INVISIBLE keeps the WebView's layout space.
     */
    void showError(String errorMessage) {
        errorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * @param mode 跳转mode
     */
    public static void startWithMode(Context context, int mode) {
        // Sets only mode; of the modes in initViews, 6 and 7 are the ones that read no other
        // extra.
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("mode", mode);
        AppLog.info(TAG, "mode:" + mode);
        context.startActivity(intent);
    }

    public static void startDebt(Context context, int mode, String money, String loanId) {
        Intent intent = new Intent(context, PaymentActivity.class);
        // Both values must be non-empty; otherwise a warning is logged and nothing is started.
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(loanId)) {
            intent.putExtra("mode", mode);
            intent.putExtra("money", money);
            intent.putExtra("loanId", loanId);
            AppLog.info(TAG, "mode:" + mode);
            AppLog.info(TAG, "money:" + money);
            AppLog.info(TAG, "loanId:" + loanId);
            context.startActivity(intent);
        } else {
            AppLog.warn(TAG, "Debt has illegal params-->money:" + money + " loanId:" + loanId);
        }

    }

    public static void startDebtWithParams(Context context, String params, int mode) {
        Intent intent = new Intent(context, PaymentActivity.class);
        // An empty or null params string is only logged; the activity is not launched.
        if (TextUtils.isEmpty(params)) {
            AppLog.warn(TAG, "Debt has illegal params-->params:" + params);
        } else {
            intent.putExtra("mode", mode);
            intent.putExtra("params", params);
            AppLog.info(TAG, "mode:" + mode);
            AppLog.info(TAG, "params:" + params);
            context.startActivity(intent);
        }
    }

    public static void startRecharge(Context context, int mode, String money) {
        Intent intent = new Intent(context, PaymentActivity.class);
        if (TextUtils.isEmpty(money)) {
            AppLog.warn(TAG, "Recharge has illegal params-->money:" + money);
        } else {
            intent.putExtra("mode", mode);
            intent.putExtra("money", money);
            AppLog.info(TAG, "mode:" + mode);
            AppLog.info(TAG, "money:" + money);
            context.startActivity(intent);
        }
    }

    public static void startWithdraw(Context context, int mode, String money, String availableAccount, String type) {
        Intent intent = new Intent(context, PaymentActivity.class);
        // All three of money, availableAccount and type must be non-empty before launching.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(availableAccount) || TextUtils.isEmpty(type)) {
            AppLog.warn(TAG, "withdraw has illegal params-->money:" + money + " availableAccount:" + availableAccount + " type:" + type);
        } else {
            intent.putExtra("mode", mode);
            intent.putExtra("money", money);
            intent.putExtra("availableAccount", availableAccount);
            intent.putExtra("type", type);
            AppLog.info(TAG, "mode:" + mode);
            AppLog.info(TAG, "money:" + money);
            AppLog.info(TAG, "availableAccount:" + availableAccount);
            AppLog.info(TAG, "type:" + type);
            context.startActivity(intent);
        }
    }

    @Override
    public void back(View view) {
        // With paymentDone set, back takes the success path; success still checks html itself
        // before broadcasting.
        if (paymentDone) {
            success();
        } else {
            finish();
        }
    }


    @JavascriptInterface
    public void success() {
        //获取到此Html代表交易成功；页面内容未取到时不算成功
        if (html != null && !html.contains("失败")) {
            //成功 广播更新首页
            Intent intent = new Intent();
            // Each mode picks its refresh broadcast; 4 and 5 also close the investment screens,
            // and 7 and 8 mark the account as opened.
            switch (mode) {
                case 1: // 充值成功 更新用户余额信息
                    intent.setAction("REFRESH_BALANCE");
                    sendBroadcast(intent);
                    break;

                case 3: //提现成功 更新用户余额信息
                    intent.setAction("REFRESH_BALANCE");
                    sendBroadcast(intent);
                    break;

                case 4: //投资成功  更新标的列表 更新用户投资信息
                case 5:
                    intent.setAction("REFRESH_UPDATE");
                    sendBroadcast(intent);
                    ActivityStack.finishInvestActivities();
                    break;

                case 6:         //绑定银行卡
                    intent.setAction("REFRESH_BANKCARD");
                    sendBroadcast(intent);
                    break;

                // The intent is reused: its action changes after the first send, so one object
                // yields both the bank card and the balance broadcasts.
                case 2:
                    intent.setAction("REFRESH_BANKCARD");
                    sendBroadcast(intent);
                    intent.setAction("REFRESH_BALANCE");
                    sendBroadcast(intent);
                    ActivityStack.finishPaymentActivities();
                    break;

                case 7:
                    AppLog.debug("kaihu", "OPEN:success");
                    getUserStore().setAccountOpened(true);
                    intent.setAction("REFRESH_UPDATE");
                    sendBroadcast(intent);
                    break;
                case 8:
                    AppLog.debug("kaihu", "OPENFIRST:success");
                    getUserStore().setAccountOpened(true);
                    // After first-time opening, the main screen is started only when none is
                    // already in the activity stack.
                    if (!ActivityStack.hasMainActivity()) {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    break;
            }
            // Runs for every successful mode, including 2, which has already called it once.
            ActivityStack.finishPaymentActivities();
        }
        // Reached on failure too, so the page closes either way; only the broadcasts depend on
        // success.
        finish();
    }

    //JS与Native交互的回调函数
    @JavascriptInterface
    public void processHTML(final String html) {
        // process the html as needed by the app
        this.html = html;
        //只是从页面内容里面过滤出字符串
        if (html.contains("ENABLE_APP_CLOSE_WEBVIEW")) {
            // The marker is a plain substring test on the whole page text; a match shows a toast
            // and hands the timing to a new background thread running PaymentDelayRunnable.
            // Methods marked @JavascriptInterface are called on a WebView background thread, not
            // the UI thread.
            showToast("5秒后自动返回");
            new Thread(new PaymentDelayRunnable(this)).start();
        }
    }

    //投资 不需要按钮
    void postParams(String params) {
        AppLog.warn(TAG, "params:" + params);
        // postUrl sends params as a POST body to the gateway address, so it must already be
        // url-encoded, as encodeParams produces, and must not be null.
        webView.postUrl(getString(R.string.gateway_url), params.getBytes());
    }


    // 参数map转换为url编码的参数字符串
    static String encodeParams(Map<String, String> params) {
        // Stays empty if encoding throws before the string is built.
        String paramsValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {

                // Null or empty values are skipped entirely, key included.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    // Only the value is URL-encoded in UTF-8; the key is used as given. Example:
                    // amount "10 00" becomes amount=10+00, since URLEncoder writes a space as a
                    // plus; order follows the map's iteration order.
                    String param = entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
                    // i counts written pairs, not entries, so a skipped first entry does not leave
                    // a leading ampersand.
                    if (i != 0) {
                        param = "&" + param;
                    }
                    stringBuffer.append(param);
                    i++;
                }
            }
            paramsValue = stringBuffer.toString();

            // An HTML quote entity in a value comes out of encoding as %26quot%3B; this turns it
            // into an encoded double quote, so &quot; reaches the gateway as a plain quote
            // character.
            paramsValue = paramsValue.replace("%26quot%3B", "%22");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsValue;
    }

    /**
     * 开户
     */
    private void openAccount() {
        // Each request method follows the same steps: show loading, build the request, log it,
        // attach success and error callbacks that receive this activity, then dispatch it.
        showLoading("");

        // Account opening needs only the user id, not the full user object.
        HuifuOpenRequest request = new HuifuOpenRequest(getUserStore().getUserId());
        AppLog.logRequest(request);
        request.setListener(new PaymentOpenAccountCallback(this, this));
        request.setErrorlistener(new PaymentOpenAccountErrorCallback(this, this));
        requestManager.dispatch(4, request, false, true);
    }

    /**
     * 绑卡
     */
    private void requestBindCard() {
        showLoading("");

        HuifuBindCardRequest request = new HuifuBindCardRequest(getUserStore().getUser());
        AppLog.logRequest(request);
        request.setListener(new PaymentBindCardCallback(this, this));
        request.setErrorlistener(new PaymentBindCardErrorCallback(this, this));
        requestManager.dispatch(4, request, false, true);
    }

    /**
     * 充值
     *
     * @param rechargeMoney 充值金额
     */
    private void requestRecharge(String rechargeMoney) {
        showLoading("");

        // The two middle arguments are empty strings; only the user and the amount vary.
        HuiFuQuickRechargeRequest request = new HuiFuQuickRechargeRequest(getUserStore().getUser(), "", "", rechargeMoney);
        AppLog.logRequest(request);
        request.setListener(new PaymentSubmitCallback(this, this));
        request.setErrorlistener(new PaymentErrorCallback(this, this));
        requestManager.dispatch(4, request, false, true);
    }

    /**
     * 提现
     *
     * @param withdrawalsAmount 提现金额
     */
    private void requestWithdraw(String withdrawalsAmount, String availableAccount, String withdrawType) {
        showLoading("");

        // Arguments in order: user, amount, account, an empty string, then the withdraw type.
        HuiFuDrawRequest request = new HuiFuDrawRequest(getUserStore().getUser(), withdrawalsAmount, availableAccount, "", withdrawType);
        AppLog.logRequest(request);
        request.setListener(new PaymentCallback(this, this));
        request.setErrorlistener(new PaymentNetErrorCallback(this, this));
        requestManager.dispatch(4, request, false, true);
    }

    /**
     * 投资 标的/债权 投资
     *
     * @param money
     * @param labelId 标号
     */
    private void requestInvest(String money, String labelId) {
        showLoading("");

        // Used for mode 5; the loanId from startDebt becomes the request's label id.
        HuifuInvestRequest request = new HuifuInvestRequest(getUserStore().getUserId(), money, labelId);
        AppLog.logRequest(request);
        request.setListener(new PaymentResponseCallback(this, this));
        request.setErrorlistener(new PaymentFailCallback(this, this));
        requestManager.dispatch(4, request, false, true);
    }
}
