/*
 * Serves three modes from the mode extra: 1 for recharge, 2 for withdrawal, and any other value
 * for binding a card, each set up by applyMode. On create it reads the extras, requests the fund
 * account and then builds the views; reload repeats the request. Entered amounts go through
 * AmountTextWatcher and are checked by validateAmount. In withdrawal mode a bottom dialog lets the
 * user pick the withdrawal type, and its real-time option is shown only for certain banks.
 */
package com.telsatec.client.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.core.view.ClearEditText;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.model.BankAccount;
import com.velrolin.model.FundAccount;
import com.telsatec.client.R;
import com.telsatec.client.SessionActivity;

/**
 * 充值提现窗口
 */
public class RechargeDrawActivity extends SessionActivity {

    //components
    private TextView titleTv;
    /**
     * Read from the intent; a missing extra gives 0, which applyMode treats as binding.
     */
    int mode; //充值/提现/绑定银行卡
    /**
     * Set only from the intent; shown in the balance view and used as the withdrawal cap.
     */
    private double availableBalance;
    private TextView balanceTv;
    TextView withdrawTypeTv;
    private RelativeLayout withdrawStyleLayout;
    ClearEditText amountEditText;
    private Button commitButton;

    //data
    boolean hasBankCard;
    FundAccount fundAccount;
    /**
     * Defaults to general withdrawal, matching the label applyMode sets in mode 2.
     */
    String withdrawType = "GENERAL";

    /**
     * Replaced by a new dialog on each showWithdrawStyleDialog call.
     */
    Dialog styleDialog = null;


    /**
     * The number of digits AmountTextWatcher keeps after the decimal point.
     */
    int decimalPlaces = 2;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_withdraw);
        readIntent();
        // The request is queued before initViews, so its callbacks must not depend on any order
        // between the two beyond what dispatch guarantees.
        loadFundAccount();
        initViews();
    }

    private void initViews() {
        titleTv = (TextView) findViewById(R.id.title);
        balanceTv = (TextView) findViewById(R.id.tv_balance);
        withdrawTypeTv = (TextView) findViewById(R.id.tv_withdraw_type);
        withdrawStyleLayout = (RelativeLayout) findViewById(R.id.layout_withdraw_style);
        amountEditText = (ClearEditText) findViewById(R.id.et_money);
        commitButton = (Button) findViewById(R.id.btn_commit);
        applyMode();
    }

    private void applyMode() {
        // Recharge hides the withdrawal type row; only withdrawal makes that row clickable.
        if (mode == 1) { //充值
            titleTv.setText(getString(R.string.title_recharge));
            withdrawStyleLayout.setVisibility(View.GONE);
            amountEditText.setHint("请输入充值金额");
        } else if (mode == 2) {//提现
            titleTv.setText(getString(R.string.title_withdraw));
            withdrawTypeTv.setText("普通提现");
            amountEditText.setHint("请输入提现金额");
            commitButton.setText("确认提现");
            withdrawStyleLayout.setOnClickListener(new AccountClickListener(this));
        } else {//绑定
            // Any mode other than 1 or 2, including a missing extra, lands here.
            titleTv.setText(getString(R.string.title_bind_card));
        }

        // Every mode shows the balance and attaches the amount watcher and the submit listener.
        balanceTv.setText(getString(R.string.font_float, availableBalance));
        addAmountWatcher(amountEditText);
        commitButton.setOnClickListener(new RechargeSubmitListener(this));
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", 0);
            availableBalance = intent.getDoubleExtra("available", 0);
        }
    }

    /**
     * Writes the same extras that readIntent reads; ProductInvestActivity opens recharge through
     * it with mode 1.
     */
    public static void start(Context context, int mode, double availableBalance) {
        Intent intent = new Intent(context, RechargeDrawActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("available", availableBalance);
        context.startActivity(intent);
    }

    /**
     * 验证金额
     */
    boolean validateAmount(String requestMode) {
        if (!TextUtils.isEmpty(amountEditText.getText().toString().trim())) {
            // Input of 11 or more characters is rejected before parsing, which keeps the value
            // well below overflow and rounding trouble. Non-numeric text is rejected as a wrong
            // amount.
            if (amountEditText.getText().toString().trim().length() < 11) {
                double amount;
                try {
                    amount = Double.parseDouble(amountEditText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showToast("输入金额有误");
                    return false;
                }
                // Modes 1 and 3 are checked as recharge with only the 1,000,000 cap; every other
                // mode is checked as a withdrawal.
                if (mode == 1 || mode == 3) {
                    // The non-positive check runs only when requestMode is "all"; any other
                    // requestMode lets 0 or a negative amount through.
                    if (requestMode.equals("all") && amount <= 0) {
                        showToast("输入金额有误");
                        return false;
                    }
                    if (amount > 1000000) {
                        showToast("为了您的资金安全，充值金额不能超过100万元");
                        return false;
                    }
                } else {

                    // A withdrawal without a bound card is stopped and the payment screen opens in
                    // mode 6.
                    if (requestMode.equals("all") && !hasBankCard) {
                        showToast("请先绑定银行卡");
                        PaymentActivity.startWithMode(this, 6);
                        return false;
                    }

                    if (requestMode.equals("all") && amount <= 0) {
                        showToast("输入金额有误");
                        return false;
                    }

                    // The balance check comes before the 1,000,000 cap, so an amount over both
                    // gets the balance message.
                    if (amount > availableBalance) {
                        showToast("取现金额不能超出可用余额");
                        return false;
                    }
                    if (amount > 1000000) {
                        showToast("单笔取现金额不能超过100万元");
                        return false;
                    }
                }
                return true;
            } else {
                showToast("当前输入金额大于最大额度");
                return false;
            }
        } else {
            showToast("请输入金额");
            return false;
        }
    }


    @Override
    public void reload() {
        loadFundAccount();
    }

    private void loadFundAccount() {
        // Sends the user id with a null second argument; results go to the two callback objects.
        FundAccountRequest request = new FundAccountRequest(getUserStore().getUserId(), null);
        request.setListener(new FundAccountCallback(this, this));
        request.setErrorlistener(new RechargeErrorCallback(this, this));
        requestManager.dispatch(6, request, false, true);
    }

    protected void showWithdrawStyleDialog(BankAccount account) {
        // Builds a full-width dialog at the bottom of the screen, wires each type checkbox to a
        // listener that also gets the other two, and shows it.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_withdraw_style, null);
        styleDialog = new Dialog(this, R.style.Theme_UMDialog);
        styleDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = styleDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the display height, which puts the window at the bottom.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        styleDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        styleDialog.setCanceledOnTouchOutside(true);

        final CheckBox normalCb = (CheckBox) contentView.findViewById(R.id.cb_normal);
        final CheckBox quickCb = (CheckBox) contentView.findViewById(R.id.cb_quick);
        final CheckBox realCb = (CheckBox) contentView.findViewById(R.id.cb_real_time);

        final TextView normalInfo = (TextView)contentView.findViewById(R.id.text_normal_info);
        final TextView quickInfo = (TextView)contentView.findViewById(R.id.text_quick_info);
        final TextView realInfo = (TextView)contentView.findViewById(R.id.text_real_info);

        final View normalLine = contentView.findViewById(R.id.view_normal);
        final View quickLine = contentView.findViewById(R.id.view_quick);
        final View realLine = contentView.findViewById(R.id.view_real);

        View realSplit = contentView.findViewById(R.id.split_real_time);
        View realLabel = contentView.findViewById(R.id.label_real_time);

        //如果没有工行等实时提现银行卡，那么隐藏实时提现相关组件
        if(!("CMB".equals(account.getBank())||"ICBC".equals(account.getBank()))){
            realCb.setVisibility(View.GONE);
            realInfo.setVisibility(View.GONE);
            realLine.setVisibility(View.GONE);
            realSplit.setVisibility(View.GONE);
            realLabel.setVisibility(View.GONE);
        }

        normalCb.setOnCheckedChangeListener(new GeneralTabListener(this, quickCb, realCb, normalInfo, quickInfo, realInfo,normalLine,quickLine,realLine));

        quickCb.setOnCheckedChangeListener(new FastTabListener(this, normalCb, realCb, normalInfo, quickInfo, realInfo,normalLine,quickLine,realLine));

        realCb.setOnCheckedChangeListener(new ImmediateTabListener(this, quickCb, normalCb, normalInfo, quickInfo, realInfo,normalLine,quickLine,realLine));

        Button commitBtn = (Button) contentView.findViewById(R.id.btn_commit);
        // The commit listener gets all three checkboxes so it can read which type is chosen.
        commitBtn.setOnClickListener(new WithdrawTypeListener(this, normalCb, quickCb, realCb));

        styleDialog.setCancelable(true);
        styleDialog.setCanceledOnTouchOutside(true);
        styleDialog.show();
    }

    public void addAmountWatcher(EditText editText){
        // Each call adds another watcher, so calling it twice on one field stacks two.
        editText.addTextChangedListener(new AmountTextWatcher(this, editText));
    }
}
