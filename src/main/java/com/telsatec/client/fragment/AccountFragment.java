/*
 * Renders the user's account page: available balance, invested principal, total profit, and counts
 * of coupons and bank cards, plus links to the related screens. Data comes in two chained
 * requests: loadFund's success listener stores the fund, redraws, and then calls loadStatics,
 * whose listener stores the statistics and redraws again. Views are bound in onCreateView, then
 * clicks, initial values and a broadcast receiver are set up in onActivityCreated, and the
 * receiver is removed in onDestroyView. If the user's account is not opened, a stub-inflated
 * prompt covers the page and pull-to-refresh is turned off.
 */
package com.telsatec.client.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.StaticsInvestRequest;
import com.velrolin.event.request.UserFundRequest;
import com.velrolin.model.StaticsInvest;
import com.velrolin.model.UserFund;
import com.telsatec.client.R;
import com.telsatec.client.activity.AccountSafeActivity;
import com.telsatec.client.activity.BankCardsActivity;
import com.telsatec.client.activity.CouponActivity;
import com.telsatec.client.activity.FundDetailActivity;
import com.telsatec.client.activity.HelpActivity;
import com.telsatec.client.activity.InvestRecordActivity;
import com.telsatec.client.activity.LoginActivity;
import com.telsatec.client.activity.MainActivity;
import com.telsatec.client.activity.RechargeDrawActivity;
import com.telsatec.client.activity.RecommendActivity;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.MoneyFormat;
import com.telsatec.client.utils.SpannableTextBuilder;

public class AccountFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    private TextView titleView;
    private ImageView backButton, helpButton;
    private TextView rechargeView, withdrawView;
    private TextView balanceView, investMoneyView, profitView;
    private RelativeLayout investRecordLayout, fundDetailLayout,
            couponLayout, recommendLayout, bankCardLayout, accountSafeLayout;
    private Button openAccountButton;
    private TextView couponCountView, cardCountView;
    private View errorView;
    private ViewStub errorViewStub;
    /**
     * This reference is kept so onDestroyView can unregister the same instance registered in
     * registerReceiver. It is null until onActivityCreated has run.
     */
    public AccountReceiver receiver;
    SwipeRefreshLayout refreshLayout;
    /**
     * These two fields are package-private because the listener classes in this package write them
     * before calling refreshInfo. A null value means that part has not loaded yet or was cleared
     * by onUpdate.
     */
    UserFund fund;
    StaticsInvest investStatics;

    /**
     * The host is cast to MainActivity, so this fragment only works inside that activity. The
     * listeners use it to show or dismiss loading, show toasts and reach the request manager.
     */
    MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        // initiate parent activity
        activity = (MainActivity)getActivity();

        bindViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clicks are bound before initViews runs, and the receiver is registered last. That way no
        // broadcast can call onUpdate or loadFund before every view is bound and has its initial
        // text.
        bindClicks();

        initViews();

        // Registered on the activity once per onActivityCreated, that is once per view, and
        // unregistered in onDestroyView.
        registerReceiver();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The receiver was registered on the activity with the view, so it is unregistered there
        // with the view to avoid leaking it.
        if (receiver != null)
            activity.unregisterReceiver(receiver);
    }

    @Override
    public void onUpdate() {
        // The field can still be null when onUpdate comes from outside the normal view lifecycle.
        // It is taken from getActivity again, which is only non-null while the fragment is
        // attached.
        if (activity == null) {
            activity = (MainActivity)getActivity();
            AppLog.verbose("activity", "activity is null!!!");
            AppLog.log("SettingFragment---->activity is null!!!");
        }

        if(activity.getUserStore() == null) {
            AppLog.verbose("sharedPref", "sharedPref is null!!!");
            AppLog.log("SettingFragment---->sharedPref is null!!!");
        }
        // A null user store is treated the same as logged out, so control falls through to opening
        // the login screen.
        if (activity.getUserStore() != null && activity.getUserStore().isLoggedIn()) {
            if (activity.getUserStore().isAccountOpened()) {
                //已实名认证时，允许下拉刷新数据
                refreshLayout.setEnabled(true);
                showErrorView(false);
                loadFund(false);
            } else {
                //未实名认证时，不允许下拉刷新，显示提示信息
                showErrorView(true);
                balanceView.setText("0");
                investMoneyView.setText("0");
                profitView.setText("0");
                couponCountView.setText(getString(R.string.font_piece, 0));
                cardCountView.setText(getString(R.string.font_piece, 0));
                fund = null;
                investStatics = null;
                loadStatics(false);
            }
        } else {
            // Not being logged in only opens the login screen. The views keep whatever they showed
            // before.
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    private void bindViews(View view) {

        titleView = (TextView) view.findViewById(R.id.title);
        backButton = (ImageView) view.findViewById(R.id.btn_back);
        helpButton = (ImageView) view.findViewById(R.id.right);

        balanceView = (TextView)view.findViewById(R.id.tv_balance);
        investMoneyView = (TextView) view.findViewById(R.id.tv_invest_money);
        profitView = (TextView) view.findViewById(R.id.tv_sum_profit);
        rechargeView = (TextView) view.findViewById(R.id.tv_recharge);
        withdrawView = (TextView) view.findViewById(R.id.tv_withdraw);

        investRecordLayout = (RelativeLayout) view.findViewById(R.id.layout_invest_record);
        fundDetailLayout = (RelativeLayout) view.findViewById(R.id.layout_fund_detail);
        couponLayout = (RelativeLayout) view.findViewById(R.id.layout_coupon);
        recommendLayout = (RelativeLayout) view.findViewById(R.id.layout_recommend);
        bankCardLayout = (RelativeLayout) view.findViewById(R.id.layout_bank_card);
        accountSafeLayout = (RelativeLayout) view.findViewById(R.id.layout_account_safe);

        couponCountView = (TextView) view.findViewById(R.id.tv_coupon_number);
        cardCountView = (TextView) view.findViewById(R.id.tv_card_number);
        errorViewStub = (ViewStub)view.findViewById(R.id.error_view_stub);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
    }

    private void bindClicks() {
        helpButton.setOnClickListener(this);

        rechargeView.setOnClickListener(this);
        withdrawView.setOnClickListener(this);

        investRecordLayout.setOnClickListener(this);
        fundDetailLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        accountSafeLayout.setOnClickListener(this);
    }

    /**
     * This sets placeholder text before any data arrives. It needs a non-null user store, because
     * isAccountOpened is called without the null check that onUpdate has.
     */
    private void initViews(){

        titleView.setText(getString(R.string.title_my_account));
        backButton.setVisibility(View.INVISIBLE);
        helpButton.setImageResource(R.drawable.myaccount_help);
        helpButton.setVisibility(View.VISIBLE);

        couponCountView.setText(getString(R.string.font_piece, 0));
        cardCountView.setText(getString(R.string.font_piece, 0));

        balanceView.setText("0");

        String investMoneyText = activity.getString(R.string.font_float_yuan, 0.00);
        // Only the last character of the text, from length-1 to length, is resized to
        // text_size_10. For example, a 6-character text gets the span over characters 5 to 6.
        SpannableTextBuilder.applyAbsoluteSize(activity,
                investMoneyView,
                investMoneyText,
                investMoneyText.length() - 1,
                investMoneyText.length(),
                R.dimen.text_size_10);

        String profitText = activity.getString(R.string.font_float_yuan, 0.00);
        SpannableTextBuilder.applyAbsoluteSize(activity,
                profitView,
                profitText,
                profitText.length() - 1,
                profitText.length(),
                R.dimen.text_size_10);

        // With an opened account the fund loads silently at once. Otherwise the prompt covers the
        // page and no request is made.
        if (activity.getUserStore().isAccountOpened())
            loadFund(false);
        else
            showErrorView(true);

        refreshLayout.setColorSchemeResources(R.color.basecolor);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Each half is redrawn only if its model is loaded, so the fund and the statistics can arrive
     * in either order without overwriting the other half with nothing.
     */
    final void refreshInfo(){
        if (fund != null){
            balanceView.setText(MoneyFormat.formatPrice(fund.getAvailableAmount()));
        }

        if (investStatics != null){
            // The yuan suffix is appended so the one-character span at the end shrinks only the
            // unit. If formatPrice gives "12.50", the text is "12.50元" with length 6, and the span
            // covers characters 5 to 6, which is just "元".
            String profitText = MoneyFormat.formatPrice(investStatics.getInvestInterestAmount()) + "元";
            SpannableTextBuilder.applyAbsoluteSize(activity,
                    profitView,
                    profitText,
                    profitText.length() - 1,
                    profitText.length(),
                    R.dimen.text_size_10);

            String investMoneyText = MoneyFormat.formatPrice(investStatics.getInvestingPrincipalAmount()) + "元";
            SpannableTextBuilder.applyAbsoluteSize(activity,
                    investMoneyView,
                    investMoneyText,
                    investMoneyText.length() - 1,
                    investMoneyText.length(),
                    R.dimen.text_size_10);

            couponCountView.setText(getString(R.string.font_piece, investStatics.getCouponAmount()));
            cardCountView.setText(getString(R.string.font_piece, investStatics.getBankcardAmount()));
        }
    }

    @Override
    public void onClick(View view) {

        // Before the fund has loaded, a balance of 0 is passed to the recharge and withdraw
        // screens.
        double balance = fund == null ? 0 : fund.getAvailableAmount();
        switch (view.getId()) {
            case R.id.right://帮助中心
                startActivity(new Intent(activity, HelpActivity.class));
                break;
            case R.id.tv_recharge://充值
                // Recharge and withdraw open the same activity: mode 1 is passed for recharge and
                // mode 2 for withdraw, each with the current balance.
                RechargeDrawActivity.start(activity, 1, balance);
                break;
            case R.id.tv_withdraw://提现
                RechargeDrawActivity.start(activity, 2, balance);
                break;
            case R.id.layout_invest_record:
                startActivity(new Intent(activity, InvestRecordActivity.class));
                break;
            case R.id.layout_fund_detail:
                startActivity(new Intent(activity, FundDetailActivity.class));
                break;
            case R.id.layout_coupon:
                startActivity(new Intent(activity, CouponActivity.class));
                break;
            case R.id.layout_recommend:
                startActivity(new Intent(activity, RecommendActivity.class));
                break;
            case R.id.layout_bank_card:
                startActivity(new Intent(activity, BankCardsActivity.class));
                break;
            case R.id.layout_account_safe:
                startActivity(new Intent(activity, AccountSafeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * showProgress decides both whether the loading dialog opens here and whether the listeners
     * dismiss it. Each listener gets the same flag, so a silent load never closes a dialog it did
     * not open.
     */
    public void loadFund(boolean showProgress)
    {
        if (showProgress)
        {
            activity.showLoading("");
        }

        UserFundRequest userFundRequest = new UserFundRequest(activity.getUserStore().getUserId());
        // On success the listener stores the fund and then starts loadStatics. The statistics
        // therefore always follow a successful fund load and never run alongside it.
        userFundRequest.setListener(new FundListener(this, activity, showProgress));
        userFundRequest.setErrorlistener(new FundErrorListener(this, activity, showProgress));
        activity.requestManager.dispatch(2, userFundRequest, false, true);
    }

    /**
     * This request does not show a loading dialog. Its listeners only update data or show a toast;
     * they never stop the refresh spinner.
     */
    final void loadStatics(boolean showProgress)
    {
        AppLog.verbose("request", "start");

        StaticsInvestRequest staticsInvestRequest = new StaticsInvestRequest(activity.getUserStore().getUserId());
        AppLog.logRequest(staticsInvestRequest);
        staticsInvestRequest.setListener(new StaticsListener(this, activity));
        staticsInvestRequest.setErrorlistener(new StaticsErrorListener(this, activity));
        activity.requestManager.dispatch(2, staticsInvestRequest, false, true);

        AppLog.verbose("request", "loading");
    }

    /**
     * A successful sync triggers loadStatics again, so the bank card count on this page picks up
     * the synced cards.
     */
    public void syncBankCard() {
        ApiRequest request = new ApiRequest("/user/synBankCard/MYSELF", ApiResponse.class);
        request.setListener(new SyncBankCardListener(this, activity));
        request.setErrorlistener(new SyncBankCardErrorListener(this, activity));
        activity.requestManager.dispatch(2, request, false, true);
    }

    /**
     * The filter admits only these three actions, so onReceive never sees any other action. Each
     * call creates a new receiver and overwrites the field.
     */
    public void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_BANKCARD");
        intentFilter.addAction("REFRESH_BALANCE");
        intentFilter.addAction("REFRESH_UPDATE");

        receiver = new AccountReceiver();
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh also shows the loading dialog. FundListener or FundErrorListener later
        // dismisses it and stops the spinner.
        loadFund(true);
    }

    /**
     * The update runs through the activity handler after a 300 ms delay, posted on the main
     * thread each time the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            new Handler().postDelayed(new RefreshTimerTask(this), 300L);
        }
    }

    /**
     * The stub is inflated once. Later calls only toggle the stub's visibility; refresh is
     * disabled whenever the view shows.
     */
    private void showErrorView(boolean show){
        if (show){
            if (errorView == null) {
                // Inflating replaces the stub in the layout. Afterwards, ViewStub.setVisibility
                // forwards the change to the inflated view, which is why the else branch and the
                // hide branch can keep using the stub.
                errorView = errorViewStub.inflate();
                openAccountButton = (Button) errorView.findViewById(R.id.btn_now_open);
                openAccountButton.setOnClickListener(new OpenAccountClickListener(this));
                errorView.setOnTouchListener(new OpenAccountTouchListener(this));
            } else
                errorViewStub.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(false);
        } else {
            // Hiding does not turn pull-to-refresh back on. onUpdate enables it itself just before
            // calling this with false.
            errorViewStub.setVisibility(View.GONE);
        }
    }

    /**
     * This is an inner class so it can call the fragment's load methods directly. It is registered
     * on the activity, so broadcasts reach it for as long as the view exists.
     */
    class AccountReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            AppLog.info("broadcast", "SettingFragment:" + action);
            if ("REFRESH_BALANCE".equals(action))
            {
                // A balance change reloads the fund without a dialog, and because of the listener
                // chain the statistics reload after it.
                loadFund(false);
            } else if ("REFRESH_UPDATE".equals(action)){
                // REFRESH_UPDATE reruns the full check of login and account status, which can show
                // or hide the open-account prompt.
                onUpdate();
            } else if ("REFRESH_BANKCARD".equals(action)){
                syncBankCard();
            }
        }

    }
}
