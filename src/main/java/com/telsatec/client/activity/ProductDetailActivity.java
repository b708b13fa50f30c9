/*
 * Shows the detail page for a single loan or a transferred debt and lets a logged-in user go on to
 * invest. onCreate binds views, reads loanId, id and isDebt from the intent and requests the loan;
 * the callbacks built in loadLoan and loadDebtDetail receive this activity, and showLoan and
 * showDebtDetail both reduce their model to the shared arguments of showDetail. showDetail stores
 * title, amounts and rate in fields, fills the header and sets the button and countdown from the
 * status string. onClick forwards those fields to ProductInvestActivity, and the radio group swaps
 * three lazily created detail fragments.
 */
package com.telsatec.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrolin.event.request.SingleLoanRequest;
import com.velrolin.model.Duration;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanDebt;
import com.velrolin.model.LoanDebtDetail;
import com.velrolin.model.enums.LoanStatus;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.fragment.ProductDetailFragment;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.CountDownHandler;
import com.telsatec.client.utils.LabelUtils;
import com.telsatec.client.utils.MoneyFormat;

import java.util.Locale;

/**
 * 产品详情(标的/债券详情)
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView titleView;                        // 标题
    private TextView annualizedReturnsView;            // 年化
    private TextView annualizedLabelView;
    private TextView cycleView;                        // 周期
    private TextView cycleUnitView;
    private TextView cycleLabelView;
    private TextView totalView;                        // 投资金额
    private TextView totalLabelView;
    private TextView residualAmountView;               // 剩余金额
    private TextView howToRepayView;                   // 还款方式

    /**
     * Package-visible and reused: it shows the raise countdown when open, a collect-time text when
     * scheduled, or a status label otherwise.
     */
    TextView timeToRaiseView;                   // 募集倒计时(还款时间) 或 还款方式
    /**
     * Hidden until a status that allows investing is shown; when scheduled it also carries the
     * countdown to opening.
     */
    Button commitButton;           // 立即投资 或者 抢购

    public String loanDescription;                           // 借款描述

    /**
     * From the intent extra id: the loan id for a loan, the credit assignment id for a debt; used
     * for the debt detail request and the fragment arguments.
     */
    private String detailId;

    /**
     * minAmount, increasingMoney and maxAmount are not assigned in this class; they are
     * package-visible and only forwarded in onClick.
     */
    int minAmount;                                     // 起投金额
    int increasingMoney;                               // 递增金额
    int maxAmount;

    /**
     * For a debt this holds the original loan's id, so loadLoan always fetches the underlying
     * loan.
     */
    private String loanId;

    private String title;
    /**
     * Set only by showDebtDetail; stays null for a plain loan, so the transfer-self check in
     * onClick does not match then.
     */
    private String ownerUserId;
    private double amount;                             // 投资金额
    /**
     * Already scaled for display: loan rate divided by 100, or debt actual rate times 100.
     */
    private double rate;                               // 利率 创建债权用
    private double creditDealRate;                     // 债权利率(投资成功后需调用的接口参数 -- 转让人利率)
    private double availableProductAmount;             // 剩余可投资金额 创建债权用
    /**
     * days and months are set only by showLoan, so for a debt they keep 0 unless showLoan also
     * runs.
     */
    private int days;                                  // 天
    private int months;                                // 月

    private RadioButton investRecordRadioBtn;

    /**
     * 选择(标的/债权)情况下 某些处理不同
     */
    boolean isDebt;

    private FragmentManager fragmentManager;
    /**
     * The three fragments are created on first selection and then kept, so switching tabs hides
     * and shows them rather than rebuilding them.
     */
    private ProductDetailFragment borrowInfoFragment;// 借款信息
    private ProductDetailFragment investRecordFragment;// 投标记录
    private ProductDetailFragment creditAssignFragment;// 债权信息

    /**
     * Not assigned in this class; onClick compares it with the logged-in user, and each fragment
     * receives the value current when it is created.
     */
    String userId;

    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        bindViews();

        readIntent();

        // Only the loan is requested here; the debt detail has its own public loader.
        loadLoan(true);
    }

    @Override
    protected void onDestroy() {
        // 倒计时不再更新已关闭的页面
        CountDownHandler.getInstance().cancel();
        super.onDestroy();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        annualizedReturnsView = (TextView) findViewById(R.id.product_detail_annualized_returns_tv);
        annualizedLabelView = (TextView) findViewById(R.id.product_detail_annualized_returns_label_tv);
        cycleView = (TextView) findViewById(R.id.product_detail_cycle_tv);
        cycleUnitView = (TextView) findViewById(R.id.product_detail_cycle_unit_tv);
        cycleLabelView = (TextView) findViewById(R.id.product_detail_cycle_label_tv);
        totalView = (TextView) findViewById(R.id.product_detail_total_tv);
        totalLabelView = (TextView) findViewById(R.id.product_detail_total_label_tv);
        residualAmountView = (TextView) findViewById(R.id.product_detial_residual_amount_tv);
        howToRepayView = (TextView) findViewById(R.id.product_detail_how_to_repay_tv);
        timeToRaiseView = (TextView) findViewById(R.id.time_to_raise_tv);
        radioGroup = (RadioGroup) findViewById(R.id.product_detail_radio_group);
        commitButton = (Button) findViewById(R.id.btn_commit);
        investRecordRadioBtn = (RadioButton) findViewById(R.id.invest_record_radio_btn);

        radioGroup.setOnCheckedChangeListener(this);

        // Starts hidden with placeholder text; showDetail decides visibility once data arrives.
        commitButton.setText(getString(R.string.default_value));
        commitButton.setVisibility(View.GONE);
        commitButton.setOnClickListener(this);

        // The support manager matches the support-library transactions used in onCheckedChanged.
        fragmentManager = getSupportFragmentManager();
    }

    private void readIntent() {
        Intent intent = getIntent();
        loanId = intent.getStringExtra("loanId"); //标id 如果是debt 则为 originalLoanId
        detailId = intent.getStringExtra("id");   //详情id 如果是标则为标id 如果是债权则为获取到的债权id
        isDebt = intent.getBooleanExtra("isDebt", false);
    }

    /**
     * 获取loan
     */
    public void loadLoan(boolean showDialog) {
        if (showDialog) {
            showLoading("加载中");
        }
        // The path template and loanId go to the request together with Loan.class as the expected
        // model.
        SingleLoanRequest request = new SingleLoanRequest("/loan/%1$s", loanId, Loan.class);
        AppLog.logRequest(request);
        request.setListener(new ProductLoanCallback(this, this));
        request.setErrorlistener(new ProductLoadErrorCallback(this, this));
        requestManager.dispatch(1, request, false, false);
    }

    /**
     * 获取债权详情
     */
    public void loadDebtDetail(boolean showDialog) {
        if (showDialog) {
            showLoading("加载中");
        }
        // Uses detailId, the credit assignment id, rather than loanId.
        SingleLoanRequest request = new SingleLoanRequest("/creditassign/creditAssignDetail/%1$s", detailId, LoanDebtDetail.class);
        AppLog.logRequest(request);
        request.setListener(new ProductDebtCallback(this, this));
        request.setErrorlistener(new ProductDebtErrorCallback(this, this));
        requestManager.dispatch(1, request, false, false);
    }

    /**
     * 显示债权信息
     */
    void showDebtDetail(LoanDebtDetail loanDebtDetail) {
        LoanDebt creditAssign = loanDebtDetail.getCreditassign();
        // Kept for onClick, which forwards it as creditDealRate.
        creditDealRate = creditAssign.getCreditDealRate();
        //创建债权用id
        ownerUserId = creditAssign.getUserId();

        titleView.setText(creditAssign.getTitle());

        // Labels switch to their debt wording here; the loan path leaves the layout's own labels.
        annualizedLabelView.setText(getString(R.string.product_detail_real_returns));
        cycleLabelView.setText(getString(R.string.product_detail_last_cycle));
        totalLabelView.setText(getString(R.string.product_detail_transfer_total));

        investRecordRadioBtn.setText(getString(R.string.product_detail_record_title));

        // A debt's remaining period is always shown in days.
        cycleUnitView.setText(getString(R.string.product_cycle_unit_day));

        // Actual rate is multiplied by 100 for display, e.g. 0.085 becomes 8.5.
        showDetail(
                creditAssign.getActualRate() * 100.0,//年化收益
                creditAssign.getTitle(),     //title
                creditAssign.getRemainPeriod(),   //剩余期限
                creditAssign.getCreditAmount(),    //债权总额
                creditAssign.getBalance(),      //剩余可投资金额
                creditAssign.getRepaymentMethod(), //还款方式
                creditAssign.getStatus(),       //状态
                creditAssign.getTimeOpen(),
                creditAssign.getTimeOut());
    }

    /**
     * 显示标的详情
     *
     * @param loan
     */
    void showLoan(Loan loan) {
        // Both totals are stored for onClick before choosing which one to display.
        days = loan.getDuration().getTotalDays();                // 设置天数
        months = loan.getDuration().getTotalMonths();           // 设置月

        Duration duration = loan.getDuration();
        int value;
        // Any nonzero day part switches the display to total days with the day unit; otherwise
        // total months are shown under the layout's default unit.
        if (duration.getDays() != 0) {
            value = duration.getTotalDays();// 设置天数
            cycleUnitView.setText(getString(R.string.product_cycle_unit_day));
        } else {
            value = duration.getTotalMonths();
        }

        // Loan rate is divided by 100, e.g. 850 becomes 8.5.
        showDetail(loan.getRate() / 100.0,                //年化收益 /100
                loan.getTitle(),                       //标的标题
                value,                                  //周期
                loan.getAmount(),                      //投资总额
                loan.getBalance(),                     //剩余金额
                loan.getMethod(),                      //还款方式
                loan.getStatus(),                      //状态
                loan.getTimeOpen(),                    //开标时间
                loan.getTimeout());                    //投标时长
    }

    /**
     * 显示标详情
     *
     * @param annualRate   年化收益
     * @param productTitle 标的标题
     * @param term         周期
     * @param totalAmount  投资总额
     * @param balance      剩余金额
     * @param repayMethod  还款方式
     * @param loanStatus   状态
     * @param openTime     开标时间
     * @param timeOut      投标时长
     */
    final void showDetail(
            double annualRate,
            String productTitle,
            int term,
            double totalAmount,
            double balance,
            String repayMethod,
            String loanStatus,
            long openTime,
            long timeOut
    ) {
        titleView.setText(productTitle);                                          // 标的Title
        // Fields are written before the status branch because ProductOpenListener below is built
        // from rate, title, amount and availableProductAmount.
        title = productTitle;

        amount = totalAmount;                                                   // 投资金额
        availableProductAmount = balance;                                  // 剩余可投资金额
        rate = annualRate;
        annualizedReturnsView.setText(MoneyFormat.formatPriceTrimmed(annualRate));  // 年化收益/剩余期限
        cycleView.setText(String.format(Locale.CHINA, "%d", term));
        // At 10000 or more the amount is divided by 10000 and suffixed 万, e.g. 250000 gives
        // formatPriceTrimmed(25) plus 万; below that the value keeps the 元 suffix, e.g. 8000 stays
        // 8000 元.
        String amountText = totalAmount >= 10000 ? (String.format(Locale.CHINA, "%s", MoneyFormat.formatPriceTrimmed(totalAmount / 10000)) + "万")
                : (String.format(Locale.CHINA, "%s", MoneyFormat.formatPriceTrimmed(totalAmount)) + "元");
        totalView.setText(amountText);  // 投资总额/债权总额
        // Same rule for the remaining balance.
        String remainText = balance >= 10000 ? (String.format(Locale.CHINA, "%s", MoneyFormat.formatPriceTrimmed(balance / 10000)) + "万")
                : (String.format(Locale.CHINA, "%s", MoneyFormat.formatPriceTrimmed(balance)) + "元");
        residualAmountView.setText(remainText); // 剩余金额

        howToRepayView.setText(LabelUtils.repayModeLabel(repayMethod));  // 还款方式

        // Both the enum name and the literal OPEN count as open and show the invest button.
        if (LoanStatus.OPENED.name().equals(loanStatus) || "OPEN".equals(loanStatus)) {
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setBackgroundResource(R.color.btn_blue);
            commitButton.setText(getString(R.string.nowtouzi));

            // 开抢倒计时
            long startTime = timeOut * 60 * 60 * 1000L + openTime;
            // timeOut is in hours: the deadline is openTime plus timeOut times 3,600,000 ms, and
            // subtracting now leaves the remaining time; e.g. timeOut 48 with openTime one hour
            // ago leaves 47 hours, 169,200,000 ms.
            startTime -= System.currentTimeMillis();
            CountDownHandler.getInstance().start(timeToRaiseView, getString(R.string.product_detail_time_left),
                    startTime, getString(R.string.product_finished), new ProductSettledListener(this));
        } else if (LoanStatus.SCHEDULED.name().equals(loanStatus)) {
            commitButton.setVisibility(View.VISIBLE);
            // The button is shown but disabled until the opening countdown ends.
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.color.btn_blue);

            // timeOut / 24 is integer division on hours, so 36 hours shows as 1 day.
            timeToRaiseView.setText(String.format(getString(R.string.product_detail_collect_time), timeOut / 24));   // 募集时间未开始

            //设置开始计时抢购
            long startTime = openTime - System.currentTimeMillis();
            // Counts down on the button itself to openTime in hour-minute-second form;
            // ProductOpenListener receives the same display values used here.
            CountDownHandler.getInstance().start(commitButton, getString(R.string.product_detail_bid_time_left),
                    startTime, getString(R.string.product_finished), new ProductOpenListener(this, rate, title, term, amount, availableProductAmount, repayMethod, openTime, timeOut), CountDownHandler.TimeFormat.HOUR_MIN_SEC);
        } else if (LoanStatus.SETTLED.name().equals(loanStatus)) {
            // Settled and finished products hide the button and show a fixed status text.
            commitButton.setVisibility(View.GONE);
            timeToRaiseView.setText(getString(R.string.product_settled));
        } else if (LoanStatus.FINISHED.name().equals(loanStatus)) {
            commitButton.setVisibility(View.GONE);
            timeToRaiseView.setText(getString(R.string.product_finished));
        } else {
            // Any other status gets its label from LabelUtils and no button.
            commitButton.setVisibility(View.GONE);
            timeToRaiseView.setText(LabelUtils.statusLabel(loanStatus));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:  // 立即投资
                // Guests are sent to login and the investment screen is not opened.
                if (!getUserStore().isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Investing is refused when the logged-in user matches userId or, for a debt, the
                // transfer owner; equals with a null field returns false.
                if (getUserStore().getUserId().equals(userId)) {
                    showToast(getString(R.string.product_invest_loan_self));
                } else if (getUserStore().getUserId().equals(ownerUserId)) {
                    showToast(getString(R.string.product_invest_loan_transfer_self));
                } else {
                    // Everything the investment screen needs comes from fields filled by
                    // showDetail, showLoan and showDebtDetail; before data arrives the button is
                    // still hidden.
                    Intent intent = new Intent(this, ProductInvestActivity.class);
                    intent.putExtra("loanId", loanId);
                    intent.putExtra("id", detailId);
                    intent.putExtra("title", title);
                    intent.putExtra("amount", amount);
                    intent.putExtra("minAmount", minAmount);
                    intent.putExtra("availableProductAmount", availableProductAmount);
                    intent.putExtra("increasingMoney", increasingMoney);
                    intent.putExtra("maxAmount", maxAmount);
                    intent.putExtra("days", days);
                    intent.putExtra("months", months);
                    intent.putExtra("isDebt", isDebt); //是否为债权
                    intent.putExtra("rate", rate); //年化利率
                    intent.putExtra("creditDealRate", creditDealRate); //债权利率(债权才有的)
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction adds the chosen fragment if it is new, hides the other two that exist,
        // and shows the chosen one.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ProductDetailFragment fragment = null;
        if (checkedId == R.id.borrow_info_radio_btn) { // 借款信息
            if (borrowInfoFragment == null) {
                borrowInfoFragment = new ProductDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("userId", userId);
                bundle.putBoolean("isDebt", isDebt);
                // For a debt the fragment gets both ids: the debt id under loanId and the
                // underlying loan id under originalLoanId.
                if (isDebt) {
                    //标记创建债权用的 真正的标loanid
                    bundle.putString("originalLoanId", loanId);
                    //标记债权id
                    bundle.putString("loanId", detailId);   // 债权id
                } else {
                    bundle.putString("loanId", loanId);        // 标id 如果是debt 则为 originalLoanId
                }

                borrowInfoFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container_linear_layout, borrowInfoFragment);
            }
            fragment = borrowInfoFragment;
            if (investRecordFragment != null) {
                fragmentTransaction.hide(investRecordFragment);
            }
            if (creditAssignFragment != null) {
                fragmentTransaction.hide(creditAssignFragment);
            }
        } else if (checkedId == R.id.invest_record_radio_btn) { // 投标记录 债权投标记录
            if (investRecordFragment == null) {

                // Investment records belong to the debt when isDebt is set, otherwise to the loan.
                String investRecordId = isDebt ? detailId : loanId;

                investRecordFragment = new ProductDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("userId", userId);
                bundle.putBoolean("isDebt", isDebt);
                bundle.putString("loanId", investRecordId);
                investRecordFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container_linear_layout, investRecordFragment);
            }
            fragment = investRecordFragment;
            if (borrowInfoFragment != null) {
                fragmentTransaction.hide(borrowInfoFragment);
            }
            if (creditAssignFragment != null) {
                fragmentTransaction.hide(creditAssignFragment);
            }
        } else {   //债权信息
            // Any id other than the first two radio buttons lands here and gets the credit
            // assignment fragment, with both the loan id and the debt id.
            if (creditAssignFragment == null) {
                creditAssignFragment = new ProductDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("userId", userId);
                bundle.putBoolean("isDebt", isDebt);
                bundle.putString("loanId", loanId);

                bundle.putString("creditAssignId", detailId);
                creditAssignFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container_linear_layout, creditAssignFragment);
            }
            fragment = creditAssignFragment;
            if (borrowInfoFragment != null) {
                fragmentTransaction.hide(borrowInfoFragment);
            }
            if (investRecordFragment != null) {
                fragmentTransaction.hide(investRecordFragment);
            }
        }

        // fragment is non-null here, since every branch assigns one.
        fragmentTransaction.show(fragment).commit();
    }
}
