/*
 * Lets the user invest a whole-number amount in a product or, when the isDebt extra is set, in a
 * debt transfer. Product terms arrive as intent extras in readIntent, which must run before
 * initViews because the hint and the layout switch read them. Fund and coupon results come back
 * through callback objects that receive this activity. Typing in the amount field updates the
 * button and the profit or actual-cost preview, the coupon dialog hands its choice to applyCoupon,
 * and nowToInvest runs validateInvestAmount before either opening payment for a debt or submitting
 * the investment. selectedCouponId and minimumInvest carry the coupon choice across these steps.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.core.utils.text.TextHelper;
import com.android.core.view.ClearEditText;
import com.velrolin.event.request.CouponListRequest;
import com.velrolin.event.request.HuifuInvestRequest;
import com.velrolin.event.request.UserFundRequest;
import com.velrolin.event.response.ChooseCouponListResponse;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.dialog.ChooseCouponDialog;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.LabelUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 理财产品投资UI
 */
public class ProductInvestActivity extends BaseActivity implements TextWatcher {

    //view
    private ViewStub errorViewStub;
    /**
     * Overlay inflated from errorViewStub on the first showOpenAccountView(true); it is null until
     * then, which is how that method knows whether to inflate.
     */
    private View errorView;
    TextView availableBalanceTv;
    private TextView titleTv, actualVolumeTv, actualVolumeDetailTv, earnProfitTv, chooseCouponTv;
    private Button openAccountButton;
    ClearEditText amountEditText;
    Button investButton;
    private CheckBox agreeCheckBox;

    //data
    private String loanId, productId, title;
    /**
     * The empty string means no coupon; it is sent as is with the investment request and compared
     * with coupon ids in toChooseCoupon.
     */
    private String selectedCouponId = "";
    /**
     * Taken from the chosen coupon's package and 0 with no coupon; validateInvestAmount checks it
     * last and drops the coupon when the amount is below it.
     */
    private int minimumInvest; //最低投资要求
    /**
     * amount is used only, truncated to int, in the coupon request; availableProductAmount caps
     * the investment; creditDealRate turns the amount into its cost in debt mode; rate feeds the
     * profit preview.
     */
    private double amount, availableProductAmount, creditDealRate, rate;
    /**
     * Compared with the amount, or its debt cost, in validation and passed on to recharge. Until
     * it is assigned it is 0, so any positive amount that passes the minimum check is rejected as
     * over the balance.
     */
    double availableBalance;
    /**
     * Set by validateInvestAmount and read by nowToInvest right after; afterTextChanged uses a
     * local of the same name instead.
     */
    private int investAmount;
    /**
     * Missing extras default to 0; in debt mode readIntent forces minAmount and increasingMoney to
     * 1.
     */
    private int minAmount, maxAmount, increasingMoney, days, months;
    private boolean debt; //是否为债权转让

    //dialog
    ChooseCouponDialog couponDialog;
    /**
     * The full coupon list; toChooseCoupon rewrites each entry's check flag on every call before
     * filtering.
     */
    List<ChooseCouponListResponse.DataBean> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_invest);

        // readIntent fills the fields initViews reads for the hint and for the layout choice, and
        // bindViewContent needs the views that initViews finds.
        readIntent();
        initViews();
        bindViewContent();
        loadUserFund(true);
        // Coupons apply only to ordinary investments, so debt mode never requests them.
        if (!debt) {
            loadCoupons(true);
        }
    }

    private void initViews() {
        errorViewStub = (ViewStub) findViewById(R.id.error_view_stub);
        titleTv = (TextView) findViewById(R.id.title);
        availableBalanceTv = (TextView) findViewById(R.id.available_balance_tv);
        actualVolumeTv = (TextView) findViewById(R.id.actual_volume_of_business_tv);

        actualVolumeDetailTv = (TextView) findViewById(R.id.actual_volume_of_business_detail_tv);
        earnProfitTv = (TextView) findViewById(R.id.earn_profit_tv);
        chooseCouponTv = (TextView) findViewById(R.id.choose_coupon_tv);
        amountEditText = (ClearEditText) findViewById(R.id.edit_tv_input_money);
        amountEditText.addTextChangedListener(this);
        investButton = (Button) findViewById(R.id.invest_btn);
        // Fills the hint from minAmount and increasingMoney, e.g. a minimum of 100 in steps of 50;
        // in debt mode both are already 1.
        amountEditText.setHint(String.format(getString(R.string.product_invest_rule), minAmount, increasingMoney));
        // The profit preview starts at 0.0 until the first text change.
        earnProfitTv.setText(String.format(getString(R.string.font_float_yuan), 0.0));

        //同意协议checkbox
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree_agreement);

        // Exactly one of the two layouts is visible, chosen by debt.
        if (debt) {
            findViewById(R.id.layout_invest_linearlayout).setVisibility(View.GONE);
            findViewById(R.id.layout_debt_linearlayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_invest_linearlayout).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_debt_linearlayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the overlay shows or hides according to the account state
        // each time the screen returns.
        if (!getUserStore().isAccountOpened()) {
            showOpenAccountView(true);
        } else {
            showOpenAccountView(false);
        }
    }

    private void bindViewContent() {
        titleTv.setText(title);
        // creditDealRate is a fraction shown as a whole percent and truncated, not rounded: 0.957
        // shows as 95. It is first rounded to four places, so 0.29 (28.999... times 100) shows 29.
        actualVolumeDetailTv.setText(String.format(getString(R.string.product_debt_actual_volume_of_business_detaill), Math.round(creditDealRate * 10000) / 100));
        agreeCheckBox.setOnCheckedChangeListener(new InvestAgreementCheckListener(this));
    }

    private void readIntent() {
        Intent intent = getIntent();
        loanId = intent.getStringExtra("loanId");
        productId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        amount = intent.getDoubleExtra("amount", 0);
        minAmount = intent.getIntExtra("minAmount", 0);
        availableProductAmount = intent.getDoubleExtra("availableProductAmount", 0);
        maxAmount = intent.getIntExtra("maxAmount", 0);
        increasingMoney = intent.getIntExtra("increasingMoney", 0);
        days = intent.getIntExtra("days", 0);
        months = intent.getIntExtra("months", 0);
        creditDealRate = intent.getDoubleExtra("creditDealRate", 0.0);
        rate = intent.getDoubleExtra("rate", 0);
        debt = intent.getBooleanExtra("isDebt", false);
        //债权转让 最低起投1元
        if (debt) {
            // With both at 1, the step rule in validateInvestAmount accepts every whole amount
            // from 1 upward.
            minAmount = 1;
            increasingMoney = 1;
        }
    }

    private void loadUserFund(boolean show) {
        if (show) {
            showLoading("加载中...");
        }
        UserFundRequest request = new UserFundRequest(getUserStore().getUser());
        AppLog.logRequest(request);
        // Success and failure are handled by separate callback objects that both receive this
        // activity.
        request.setListener(new InvestFundCallback(this, this));
        request.setErrorlistener(new InvestLoadErrorCallback(this, this));
        requestManager.dispatch(2, request, false, true);
    }

    private void loadCoupons(boolean show) {
        if (show) {
            showLoading("加载中...");
        }
        // The intent amount is truncated to an int here, e.g. 5000.9 becomes 5000, and is sent
        // with the loan id and months.
        CouponListRequest request = new CouponListRequest(getUserStore().getUserId(), (int) amount, loanId, months, ChooseCouponListResponse.class);
        AppLog.logRequest(request);
        request.setListener(new CouponListCallback(this, this));
        request.setErrorlistener(new InvestCouponErrorCallback(this, this));
        requestManager.dispatch(4, request, false, true);
    }


    /**
     * 提交投资
     *
     * @param amount 投资金额
     */
    private void submitInvest(String amount) {
        showLoading("");
        // selectedCouponId is sent even when empty, which is the no-coupon value.
        HuifuInvestRequest request = new HuifuInvestRequest(getUserStore().getUser(), loanId, amount, selectedCouponId);
        AppLog.logRequest(request);
        request.setListener(new InvestPaymentCallback(this, this));
        request.setErrorlistener(new InvestFailCallback(this, this));
        requestManager.dispatch(4, request, false, true);
    }

    /**
     * Joins entries whose value is neither null nor empty as key=value with & between them, in the
     * map's iteration order, URL-encoding only the values as UTF-8. For a=1, b empty and c="x y"
     * the result is a=1&c=x+y. An exception leaves the result empty.
     */
    String buildQueryString(Map<String, String> params) {
        String result = "";
        try {
            StringBuffer query = new StringBuffer();
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    String param = entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
                    // i counts appended pairs, not entries, so a skipped first entry does not
                    // leave a leading &.
                    if (i != 0) {
                        param = "&" + param;
                    }
                    query.append(param);
                    i++;
                }
            }
            // This turns the percent-encoded form of the entity "&quot;" back into an encoded
            // double quote.
            result = query.toString().replace("%26quot%3B", "%22");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void toRecharge(View view) {
        // Mode 1 opens the recharge screen and passes the current balance along.
        RechargeDrawActivity.start(this, 1, availableBalance);
    }

    public void toServiceAgreement(View view) {
        //需要concat到url里面，并且encode
        String urlFileName = getString(R.string.product_invest_loan_service);
        String webViewUrl = "";
        try {
            // Both path segments are percent-encoded as UTF-8; if encoding throws, the URL stays
            // empty.
            webViewUrl = "/" + URLEncoder.encode("服务声明", "utf-8") + "/" + URLEncoder.encode(urlFileName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The same resource string serves as the page title and as the encoded file name.
        WebViewActivity.start(this, getString(R.string.product_invest_loan_service), 2, webViewUrl, "");
    }

    public void toChooseCoupon(View view) {
        // A null dialog or coupon list gets the same toast as an empty filtered list.
        if (couponDialog != null && coupons != null) {
            List<ChooseCouponListResponse.DataBean> data = new ArrayList<>();
            String s = amountEditText.getText().toString();
            // -1 marks an empty field, so no coupon minimum is applied; otherwise the text is
            // parsed as a whole number.
            int invested = TextHelper.isEmpty(s) ? -1 : Integer.parseInt(s);
            //如果优惠券列表中已经使用过该优惠券，则改为true，否则全部为false
            for (ChooseCouponListResponse.DataBean dataBean : coupons) {
                if (selectedCouponId.equals(dataBean.getPlacement().getId())) {
                    dataBean.setCheck(true);
                } else {
                    dataBean.setCheck(false);
                }
                //判断优惠券是否‘可用’
                if(!dataBean.isDisabled() && !"CASH".equalsIgnoreCase(dataBean.getPlacement()
                        .getCouponPackage().getType())){
                    //如果当前投资额为-1（未填写投资额） 或者 投资额>=优惠券最低投资额
                    if(invested==-1){
                        data.add(dataBean);
                    }else if(invested>= dataBean.getPlacement().getCouponPackage().getMinimumInvest()){
                        data.add(dataBean);
                    }
                }
            }
            if (data.size() == 0) {
                showToast(getString(R.string.product_invest_loan_no_coupon));
            } else {
                // Only the filtered list reaches the dialog, but the check flags were set on the
                // full list.
                couponDialog.setCoupons(data);
                couponDialog.show();
            }
        } else {
            showToast(getString(R.string.product_invest_loan_no_coupon));
        }
    }

    /**
     * 回调函数,使用优惠券
     */
    public void applyCoupon(ChooseCouponListResponse.DataBean selectedCoupon) {
        String disCount = "";
        // A null coupon clears the label, the selectedCouponId and the minimumInvest.
        selectedCouponId = "";
        minimumInvest = 0;
        if (selectedCoupon != null) {
            selectedCouponId = selectedCoupon.getPlacement().getId();
            minimumInvest = selectedCoupon.getPlacement().getCouponPackage().getMinimumInvest();
            // The label joins the coupon type label and the friendly par value with two spaces.
            disCount = LabelUtils.couponTypeLabel(selectedCoupon.getPlacement().getCouponPackage().getType()) + "  " + selectedCoupon.getPlacement().getCouponPackage().getFriendlyParValue();
        }
        chooseCouponTv.setText(disCount);
    }


    public void nowToInvest(View view) {
        if (validateInvestAmount()) {
            // investAmount was just set by validation, so it goes out as a whole-number string.
            String amount = Integer.toString(investAmount);
            if (debt) {
                // Debt purchases go to the payment screen with the product id instead of being
                // submitted here.
                PaymentActivity.startDebt(this, 5, amount, productId);
            } else {
                submitInvest(amount);
            }
        }
    }

    private boolean validateInvestAmount() {
        // The field is parsed again on every attempt and the result stored for nowToInvest.
        investAmount = Integer.parseInt(amountEditText.getText().toString());
        boolean flag = true;
        // In debt mode the balance check uses the actual cost, e.g. 1000 at a creditDealRate of
        // 0.95 needs 950 of balance, while the other checks use the face amount.
        double amount = investAmount;
        if (debt) {
            amount = investAmount * creditDealRate;
        }

        // Checks run in this order and only the first failure is shown.
        if (investAmount < minAmount) {
            showToast(String.format(getString(R.string.product_invest_loan_invest_rule), minAmount, increasingMoney));
            flag = false;
        } else if (amount > availableBalance) {
            showToast(getString(R.string.product_invest_loan_more_than_available_money));
            flag = false;
        } else if (!debt && investAmount > maxAmount) {
            showToast(getString(R.string.product_invest_loan_invest_max));
            flag = false;
        } else if (investAmount > availableProductAmount) {
            showToast(getString(R.string.product_invest_loan_more_than_product_available_money));
            flag = false;
        } else if ((investAmount - minAmount) % increasingMoney != 0) {
            showToast(String.format(getString(R.string.product_invest_loan_invest_rule), minAmount, increasingMoney));
            flag = false;
        } else if (!debt && investAmount < minimumInvest) {
            showToast(getString(R.string.product_invest_coupon_can_not_use));
            chooseCouponTv.setText("");
            selectedCouponId = "";
            minimumInvest = 0;
            flag = false;
        }
        return flag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // Runs on every edit: the button is updated first, then the preview for the current mode.
        updateInvestButton(length);
        // The field takes at most nine digits (layout), so the text always fits an int.
        int investAmount = length == 0 ? 0 : Integer.parseInt(s.toString());

        if (debt) {
            // Shows the actual cost, e.g. 1000 at a creditDealRate of 0.95 shows 950.0.
            actualVolumeTv.setText(String.format(getString(R.string.font_float_yuan), investAmount * creditDealRate));
        } else {
            // Profit is amount / 100 × days / 360 × rate, so rate acts as a percent over a 360-day
            // year; e.g. 10000 for 90 days at rate 8 gives 100 × 90 / 360 × 8 = 200.00.
            double totalEarn = investAmount / 100.0 * days / 360.0 * rate;
            earnProfitTv.setText(String.format(getString(R.string.font_yuan), String.format("%.2f", totalEarn)));
        }
    }

    /**
     * update invest button background resource and enable
     */
    private void updateInvestButton(int length) {
        // An empty field always disables the button; a non-empty one enables it only when the
        // agreement is checked and otherwise leaves the button as it was.
        if (length == 0) {
            investButton.setEnabled(false);
            investButton.setBackgroundResource(R.drawable.btn_enable);
        } else if (agreeCheckBox.isChecked()) { //check check box status
            investButton.setEnabled(true);
            investButton.setBackgroundResource(R.drawable.btn_blue);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The coupon dialog, if one exists, is dismissed whenever the activity stops.
        if (couponDialog != null) {
            couponDialog.dismiss();
        }
    }

    private void showOpenAccountView(boolean isShow) {
        if (isShow) {
            // The stub is inflated only once; later calls just toggle visibility.
            if (errorView == null) {
                errorView = errorViewStub.inflate();
                openAccountButton = (Button) errorView.findViewById(R.id.btn_now_open);
                openAccountButton.setOnClickListener(new PaymentClickListener(this));
                errorView.setOnTouchListener(new TouchBlockListener(this));
            } else {
                // After inflation, ViewStub passes visibility changes on to the inflated view, so
                // the stub can still show or hide the overlay.
                errorViewStub.setVisibility(View.VISIBLE);
            }
        } else {
            errorViewStub.setVisibility(View.GONE);
        }
    }
}
