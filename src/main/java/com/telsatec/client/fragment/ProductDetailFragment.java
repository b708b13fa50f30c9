/*
 * Shows one tab of a product's detail page in an ExpandableListView: borrower info, invest records
 * or a repayment plan. The "type" argument picks the tab, and for the last two the "isDebt" flag
 * also decides. onViewCreated binds the views, reads the arguments and calls the matching load
 * method. Each load method builds a request, attaches a paired success and error callback, and
 * dispatches it through the activity's request manager. The callbacks then call the show methods,
 * which turn data into ProductDetailData rows and set a new adapter, or switch listView and
 * errorView themselves.
 */
package com.telsatec.client.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.core.utils.date.DateUtils;
import com.velrolin.event.request.ProductDetailPlanRequest;
import com.velrolin.event.request.ProductDetailRecordRequest;
import com.velrolin.event.request.ProductDetailUserRequest;
import com.velrolin.event.response.ProductDetailDebtPlanResponse;
import com.velrolin.event.response.RepaymentsBean;
import com.velrolin.event.response.UnderTakeResponse;
import com.velrolin.model.BorrowUserInfo;
import com.velrolin.model.ProductDetailData;
import com.velrolin.model.ProductDetailRecordInfo;
import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.telsatec.client.adapter.ProductExpandableAdapter;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.MoneyFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 投资记录，还款计划，借款人信息
 * <p>
 * type==0,是借款人信息
 * type==1,是投资记录 （投资记录、债权转让）
 * type==2,是还款计划   （还款计划、债权债券）
 */

public class ProductDetailFragment extends BaseFragment {
    /**
     * Package-private so the record callbacks can hide it when nothing comes back.
     */
    ExpandableListView listView;
    /**
     * Shown by the record callbacks in place of listView when there are no records.
     */
    View errorView;
    /**
     * Tab selector read from the arguments; it is -1 when absent, which matches no case in
     * loadByType, so nothing loads.
     */
    private int type;
    /**
     * Set in initArguments; the callbacks use it for toasts and to finish the screen.
     */
    BaseActivity activity;

    /**
     * 借款人的id
     */
    private String userId;
    /**
     * 借款的id
     */
    private String loanId;
    /**
     * 债权转让的id
     */
    private String creditAssignId;
    /**
     * 原始借款id，债权转让使用
     */
    private String originalLoanId;
    /**
     * 是否是债权转让
     */
    private boolean isDebt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_product_detail_type_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ExpandableListView) view.findViewById(R.id.product_detail_expand_lv);

        errorView = view.findViewById(R.id.error_view_stub);

        // Passing null removes the default expand indicator from each group row.
        listView.setGroupIndicator(null);
        // Arguments must be read before loadByType, because the load methods use activity and the
        // ids set here.
        initArguments();
        loadByType();
    }

    private void initArguments() {
        // The host must be a BaseActivity, which supplies showLoading, showToast and
        // requestManager used by the load methods and callbacks.
        activity = (BaseActivity) getActivity();
        Bundle bundle = getArguments();
        type = bundle.getInt("type", -1);
        userId = bundle.getString("userId");
        //是否是债权转让
        isDebt = bundle.getBoolean("isDebt", false);

        loanId = bundle.getString("loanId");

        creditAssignId = bundle.getString("creditAssignId");

        originalLoanId = bundle.getString("originalLoanId");
    }

    /**
     * Type 0 always loads borrower info; for types 1 and 2, isDebt chooses between the
     * credit-assign or debt-plan request and the plain record or plan request.
     */
    private void loadByType() {
        switch (type) {
            case 0:
                loadUserInfo(true);
                break;
            case 1:
                if (isDebt) {
                    loadCreditAssign(true);
                } else {
                    loadInvestRecords(true);
                }
                break;
            case 2:
                if (isDebt) {
                    loadDebtPlan(true);
                } else {
                    loadPlan(true);
                }
                break;
        }
    }

    /**
     * Every load method follows this shape: an optional loading indicator, a request built from an
     * id field, a log call, success and error callbacks bound to this fragment, then dispatch.
     * showProgress only controls the indicator.
     */
    public void loadUserInfo(boolean showProgress) {
        if (showProgress) {
            activity.showLoading("\u52a0\u8f7d\u4e2d");
        }
        // userId fills the request and the body is read as BorrowUserInfo for UserInfoCallback.
        ProductDetailUserRequest request = new ProductDetailUserRequest(userId, BorrowUserInfo.class);
        AppLog.logRequest(request);
        request.setListener(new UserInfoCallback(this, activity));
        request.setErrorlistener(new UserInfoErrorCallback(this, activity));
        activity.requestManager.dispatch(1, request, false, false);
    }

    public void loadInvestRecords(boolean showProgress) {
        if (showProgress) {
            activity.showLoading("\u52a0\u8f7d\u4e2d");
        }
        // loanId fills the %1$s slot of the path template, and the body is requested as a String
        // so InvestRecordCallback can parse it with Gson.
        ProductDetailRecordRequest request = new ProductDetailRecordRequest("/loan/%1$s/invests", loanId, String.class);
        AppLog.logRequest(request);
        request.setListener(new InvestRecordCallback(this, activity));
        request.setErrorlistener(new InvestRecordErrorCallback(this, activity));
        activity.requestManager.dispatch(5, request, false, false);
    }

    public void loadCreditAssign(boolean showProgress) {
        if (showProgress) {
            activity.showLoading("\u52a0\u8f7d\u4e2d");
        }
        // The response class is UnderTakeResponse, so CreditAssignCallback receives a parsed model
        // rather than a string.
        ProductDetailRecordRequest request = new ProductDetailRecordRequest("/creditassign/creditAssignDetail/%1$s", loanId, UnderTakeResponse.class);
        AppLog.logRequest(request);
        request.setListener(new CreditAssignCallback(this, activity));
        request.setErrorlistener(new CreditAssignErrorCallback(this, activity));
        activity.requestManager.dispatch(1, request, false, false);
    }

    public void loadPlan(boolean showProgress) {
        if (showProgress) {
            activity.showLoading("\u52a0\u8f7d\u4e2d");
        }
        // Unlike loadDebtPlan, this passes false and loanId and keeps the body a String, because
        // PlanCallback must inspect the data field before choosing a model.
        ProductDetailPlanRequest request = new ProductDetailPlanRequest(false, loanId, String.class);
        AppLog.logRequest(request);
        request.setListener(new PlanCallback(this, activity));
        request.setErrorlistener(new PlanErrorCallback(this, activity));
        activity.requestManager.dispatch(5, request, false, false);
    }

    public void loadDebtPlan(boolean showProgress) {
        if (showProgress) {
            activity.showLoading("\u52a0\u8f7d\u4e2d");
        }
        // Passes true with creditAssignId and asks for ProductDetailDebtPlanResponse directly, so
        // DebtPlanCallback needs no string inspection.
        ProductDetailPlanRequest request = new ProductDetailPlanRequest(true, creditAssignId, ProductDetailDebtPlanResponse.class);
        AppLog.logRequest(request);
        request.setListener(new DebtPlanCallback(this, activity));
        request.setErrorlistener(new DebtPlanErrorCallback(this, activity));
        activity.requestManager.dispatch(1, request, false, false);
    }

    /**
     * Builds fixed borrower rows, all of kind 0: masked name, sex, age, a marital row chosen by
     * isChildren, two placeholder rows, and a detail-page address from BASE_URL using
     * originalLoanId for a transfer and loanId otherwise. getUser and getPersonal must be
     * non-null.
     */
    void showUserInfo(BorrowUserInfo response) {

        List<ProductDetailData> productDetailDataList = new ArrayList<>();
        productDetailDataList.add(new ProductDetailData(getString(R.string.product_detail_user_name), maskName(response.getUser().getName()), 0));
        productDetailDataList.add(new ProductDetailData(getString(R.string.product_detail_user_sex), response.getPersonal().isMale() ? getString(R.string.product_detail_user_sex_male) : getString(R.string.product_detail_user_sex_female), 0));
        //用户age
        Date now = new Date();
        Date userBirth = new Date(response.getPersonal().getDateOfBirth());
        // Age is whole elapsed days divided by 365 with integer division, ignoring leap days:
        // someone born 10,000 days ago gets 10000 / 365 = 27.
        int diffDay = (int) ((now.getTime() - userBirth.getTime()) / 1000 / 60 / 60 / 24 / 365);
        productDetailDataList.add(new ProductDetailData(getString(R.string.product_detail_user_age), String.format("%d", diffDay), 0));

        productDetailDataList.add(new ProductDetailData(getString(R.string.product_detail_user_marital_status), response.getPersonal().isChildren() ? getString(R.string.product_detail_user_get_married) : getString(R.string.product_detail_user_not_marry), 0));
        //TODO 学历缺少数据
        productDetailDataList.add(new ProductDetailData(getString(R.string.product_detail_user_education), getString(R.string.product_detail_none), 0));
        //TODO 籍贯缺少数据
        productDetailDataList.add(new ProductDetailData(getString(R.string.product_detail_user_place), getString(R.string.product_detail_none), 0));

        //跳转项目介绍
        productDetailDataList.add(new ProductDetailData(getString(R.string.product_detail_user_product_detail), new StringBuilder().append(BaseActivity.BASE_URL).append(String.format("h5/loan/%s?from=app", isDebt ? originalLoanId : loanId)).toString(), 0));

        ProductExpandableAdapter adapter = new ProductExpandableAdapter(activity, productDetailDataList);
        listView.setAdapter(adapter);
    }

    /**
     * Each record becomes one row of kind 1: the masked login name, the rounded amount inserted
     * into the yuan format string, and the submit time as yyyy-MM-dd  HH:mm:ss with two spaces
     * before the time.
     */
    void showInvestRecords(List<ProductDetailRecordInfo> recordInfoList) {
        List<ProductDetailData> productDetailDataList = new ArrayList<>();
        for (ProductDetailRecordInfo recordInfo : recordInfoList) {
            double amount = recordInfo.getAmount();
            String formattedAmount = String.format(getString(R.string.font_yuan), MoneyFormat.formatPriceRounded(amount));
            ProductDetailData detailData = new ProductDetailData(maskPhone(recordInfo.getUserLoginName()), formattedAmount, DateUtils.format(new Date(recordInfo.getSubmitTime()), "yyyy-MM-dd  HH:mm:ss"), 1);
            productDetailDataList.add(detailData);
        }

        ProductExpandableAdapter adapter = new ProductExpandableAdapter(activity, productDetailDataList);
        listView.setAdapter(adapter);
    }

    /**
     * Plan rows are kind 2: a header row of period, date, principal and interest labels, then one
     * row per repayment, so the list holds repayments.size() + 1 rows.
     */
    void showRepayments(List<RepaymentsBean> repayments) {

        List<ProductDetailData> productDetailDataList = new ArrayList<>();
        ProductDetailData title = new ProductDetailData(getString(R.string.product_detail_plan_periods), getString(R.string.product_detail_plan_time), getString(R.string.product_detail_plan_principal), getString(R.string.product_detail_plan_interest), 2);
        productDetailDataList.add(title);

        for (int i = 1; i <= repayments.size(); i++) {
            ProductDetailData data;
            // i starts at 1 because it is the displayed period number, so the list index is i - 1.
            RepaymentsBean repayment = repayments.get(i - 1);
            String time = "";
            SimpleDateFormat httpFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Due dates arrive as yyyy-MM-dd and are shown as yyyy/MM/dd. A null date becomes
                // an empty string, which fails to parse, and any parse failure leaves the date
                // cell empty.
                Date date = httpFormat.parse(repayment.getDueDate() == null ? "" : repayment.getDueDate());
                time = DateUtils.format(date, "yyyy/MM/dd");
            } catch (ParseException e) {
            }
            // Amounts print with two decimals under Locale.CHINA, so 1234.5 shows as 1234.50.
            data = new ProductDetailData(Integer.toString(i), time, String.format(Locale.CHINA, "%.2f", repayment.getAmountPrincipal()), String.format(Locale.CHINA, "%.2f", repayment.getAmountInterest()), 2);
            productDetailDataList.add(data);
        }

        ProductExpandableAdapter adapter = new ProductExpandableAdapter(getContext(), productDetailDataList);
        listView.setAdapter(adapter);
    }

    /**
     * Uses the same header and numbering as showRepayments, but shows the due date as received and
     * formats amounts with Double.toString, so 1234.5 shows as 1234.5. Each DataBean must carry a
     * repayment.
     */
    void showDebtPlan(List<ProductDetailDebtPlanResponse.DataBean> data) {

        List<ProductDetailData> productDetailDataList = new ArrayList<>();

        ProductDetailData title = new ProductDetailData(getString(R.string.product_detail_plan_periods),
                getString(R.string.product_detail_plan_time),
                getString(R.string.product_detail_plan_principal),
                getString(R.string.product_detail_plan_interest), 2);
        productDetailDataList.add(title);

        for (int i = 1; i <= data.size(); i++) {
            ProductDetailData detailData;
            ProductDetailDebtPlanResponse.DataBean dataBean = data.get(i - 1);
            RepaymentsBean repayment = dataBean.getRepayment();
            detailData = new ProductDetailData(Integer.toString(i), repayment.getDueDate(), Double.toString(repayment.getAmountPrincipal()), Double.toString(repayment.getAmountInterest()), 2);

            productDetailDataList.add(detailData);
        }


        ProductExpandableAdapter adapter = new ProductExpandableAdapter(getContext(), productDetailDataList);
        listView.setAdapter(adapter);
    }


    /**
     * 对姓名信息进行加密，规则如下：
     * <p>
     * 1. 两个字的，显示第一个字，第二个字用*填充
     * 2. 多个字的，显示第一个字，其余用*填充
     */
    @NonNull
    private String maskName(String name) {
        // Both branches keep the first character and add length - 1 stars, so a three-character
        // name becomes its first character plus "**". substring(0, 1) needs at least one
        // character, and a one-character name comes back unchanged.
        int length = name.length();
        StringBuffer maskName = new StringBuffer();
        if (length == 2) {
            maskName.append(name.substring(0, 1));
            maskName.append("*");
        } else {
            maskName.append(name.substring(0, 1));
            for (int i = 0; i < length - 1; i++) {
                maskName.append("*");
            }
        }
        return maskName.toString();
    }

    /**
     * 对手机进行加密，规则如下，中间为***
     * <p>
     * 前4位数字
     * 后4位数字
     *
     * @param loginName 手机号
     */
    @NonNull
    private String maskPhone(String loginName) {
        // Only logins of 11 or more characters are masked, keeping the first four and last four
        // around three stars: 12345678901 becomes 1234***8901; shorter logins are returned
        // unchanged.
        if (loginName.length() >= 11) {
            StringBuffer maskPhone = new StringBuffer();
            maskPhone.append(loginName.substring(0, 4));
            maskPhone.append("***");
            maskPhone.append(loginName.substring(loginName.length() - 4, loginName.length()));
            return maskPhone.toString();
        }
        return loginName;
    }

}
