/*
 * Shows the user's bound recharge and withdrawal bank cards. onCreate looks up the views, sets the
 * title and the bind-withdraw click listener, then requests the fund accounts; reload sends that
 * request again. refreshCards turns the hasRecharge and hasWithdraw flags and the matching
 * FundAccount fields into visible card rows. Those fields must be set before it runs, and each
 * account must be non-null when its flag is true. While a flag is false, that card's tip views
 * stay as the layout defines them.
 */
package com.telsatec.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.core.utils.date.DateUtils;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.model.FundAccount;
import com.telsatec.client.R;
import com.telsatec.client.SessionActivity;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.LabelUtils;

/**
 * 我的银行卡界面
 */
public class BankCardsActivity extends SessionActivity {
    //标题
    private TextView titleView;
    //充值布局
    private RelativeLayout rechargeLayout;
    //提现布局
    private RelativeLayout withdrawLayout;
    //充值银行卡提示信息
    private TextView rechargeTipText;
    //充值提示
    private TextView rechargeTipsView;
    //提现提示
    private TextView withdrawTipsView;
    //绑卡提现
    private TextView bindWithdrawView;
    //提现布局下面的线
    private View withdrawLine;
    //充值银行名称
    private TextView rechargeNameView;
    //充值绑卡时间
    private TextView rechargeTimeView;
    //充值银行卡号
    private TextView rechargeNoView;
    //提现银行名称
    private TextView withdrawNameView;
    //提现绑卡时间
    private TextView withdrawTimeView;
    //提现银行卡号
    private TextView withdrawNoView;
    //充值银行图标
    private LinearLayout rechargeLogo;
    //提现银行图标
    private LinearLayout withdrawLogo;
    //充值银行卡
    FundAccount rechargeAccount;
    //提现银行卡
    FundAccount withdrawAccount;
    //是否绑定充值卡了
    boolean hasRecharge;
    //是否绑定提现卡了
    boolean hasWithdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_cards);
        initViews();
        // Listeners are bound only after initViews has found the views they use. The account
        // request is sent last, once the rows it will fill exist.
        bindListeners();
        loadFundAccount();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //标题
        titleView = (TextView) findViewById(R.id.title);
        //充值银行卡的提示信息
        rechargeTipText = (TextView) findViewById(R.id.text_recharge_tip);
        //充值提示
        rechargeTipsView = (TextView) findViewById(R.id.tv_recharge_tips);
        //提现提示
        withdrawTipsView = (TextView) findViewById(R.id.tv_withdraw_tips);
        //绑卡提现
        bindWithdrawView = (TextView) findViewById(R.id.tv_bind_withdraw);
        //提现线
        withdrawLine = findViewById(R.id.line_withdraw);
        //充值的银行卡名字
        rechargeNameView = (TextView) findViewById(R.id.tv_recharge_name);
        //充值卡的绑卡时间
        rechargeTimeView = (TextView) findViewById(R.id.tv_recharge_time);
        //充值卡的银行卡号
        rechargeNoView = (TextView) findViewById(R.id.tv_recharge_no);
        //提现的银行卡名字
        withdrawNameView = (TextView) findViewById(R.id.tv_withdraw_name);
        //提现卡的绑卡时间
        withdrawTimeView = (TextView) findViewById(R.id.tv_withdraw_time);
        //提现的银行卡卡号
        withdrawNoView = (TextView) findViewById(R.id.tv_withdraw_no);
        //充值布局
        rechargeLayout = (RelativeLayout) findViewById(R.id.layout_recharge);
        //提现布局
        withdrawLayout = (RelativeLayout) findViewById(R.id.layout_withdraw);
        //充值银行卡logo
        rechargeLogo = (LinearLayout) findViewById(R.id.layout_recharge_logo);
        //提现银行卡logo
        withdrawLogo = (LinearLayout) findViewById(R.id.layout_withdraw_logo);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        //标题
        titleView.setText(R.string.title_bank_card);
        //绑定提现的监听器
        bindWithdrawView.setOnClickListener(new BankCardsAddClickListener(BankCardsActivity.this));
    }

    /**
     * 更新银行卡信息
     */
    final void refreshCards() {
        // 充值卡
        if (hasRecharge) {
            //不显示充值提示
            rechargeTipsView.setVisibility(View.GONE);
            //充值银行卡的提示信息
            rechargeTipText.setVisibility(View.GONE);
            // With a recharge card bound, the tips are hidden and the card row is shown.
            // rechargeAccount must be non-null here, because its bank, number and time are read
            // without a check.
            rechargeLayout.setVisibility(View.VISIBLE);
            int res = LabelUtils.bankLogoRes(this, rechargeAccount.getAccount().getBank());
            // A positive resource id means this bank has a logo, which is used as the background.
            // Otherwise the bank's name is shown as text instead.
            if (res > 0) {
                rechargeLogo.setBackgroundResource(res);
            } else {
                rechargeNameView.setText(LabelUtils
                        .bankName(rechargeAccount.getAccount().getBank()));
            }

            String cardNumber = rechargeAccount.getAccount().getAccount();
            // Shows the first four and last four digits with the middle fixed as three groups of
            // stars, whatever the real length. For example, 6222021234567890 becomes "6222 ****
            // **** **** 7890"; the number needs at least four characters.
            rechargeNoView.setText(cardNumber.substring(0, 4) + " **** **** **** "
                    + cardNumber.substring(cardNumber.length() - 4));
            rechargeTimeView.setText("绑卡时间：" + DateUtils.format(rechargeAccount.getTimeRecorded()));
        }

        // 提现卡
        if (hasWithdraw) {
            //不显示提现提示
            withdrawTipsView.setVisibility(View.GONE);
            // Besides the tip, the divider line and the bind-withdraw link are hidden, since a
            // withdrawal card is already bound.
            withdrawLine.setVisibility(View.GONE);
            bindWithdrawView.setVisibility(View.GONE);
            withdrawLayout.setVisibility(View.VISIBLE);
            int res = LabelUtils.bankLogoRes(this, withdrawAccount.getAccount().getBank());
            if (res > 0) {
                withdrawLogo.setBackgroundResource(res);
            } else {
                withdrawNameView.setText(LabelUtils.bankName(withdrawAccount.getAccount()
                        .getBank()));
            }

            // Masked the same way as the recharge card number.
            String cardNumber = withdrawAccount.getAccount().getAccount();
            withdrawNoView.setText(cardNumber.substring(0, 4) + " **** **** **** "
                    + cardNumber.substring(cardNumber.length() - 4));
            withdrawTimeView.setText("绑卡时间：" + DateUtils.format(withdrawAccount.getTimeRecorded()));
        }
    }

    /**
     * Sends the same fund-account request again that onCreate sends.
     */
    @Override
    public void reload() {
        loadFundAccount();
    }

    /**
     * 加载银行卡账户
     */
    private void loadFundAccount() {
        // The request is keyed by the stored user's id.
        FundAccountRequest request = new FundAccountRequest(getUserStore().getUser().getId(), null);
        AppLog.logRequest(request);
        request.setListener(new BankCardListCallback(BankCardsActivity.this, this));
        request.setErrorlistener(new BankCardErrorCallback(BankCardsActivity.this, this));
        // Sent with method code 6. BankCardListCallback is expected to set the accounts and flags
        // and then call refreshCards.
        requestManager.dispatch(6, request, false, true);
    }
}
