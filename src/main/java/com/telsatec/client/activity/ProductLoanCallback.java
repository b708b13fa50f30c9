/*
 * Handles the loan response for the product screen. It copies the borrower id, the description and
 * the invest rule's minimum, maximum and step amounts onto the activity. It then either chains to
 * the debt-detail load when isDebt is set, or checks the first tab and shows the loan.
 */
package com.telsatec.client.activity;

import android.content.Context;
import android.widget.RadioButton;

import com.velrolin.model.InvestRule;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanRequest;
import com.telsatec.client.utils.ProgressListener;

class ProductLoanCallback extends ProgressListener<Loan> {
    final ProductDetailActivity activity;

    ProductLoanCallback(ProductDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Loan loan) {
        super.onSuccess(loan);
        if (loan != null) {
            // A non-null loan is assumed to carry a request and an invest rule.
            LoanRequest request = loan.getLoanRequest();
            activity.userId = request.getUserId();
            activity.loanDescription = request.getDescription();
            InvestRule rule = request.getInvestRule();
            activity.minAmount = rule.getMinAmount();
            activity.maxAmount = rule.getMaxAmount();
            activity.increasingMoney = rule.getStepAmount();
            // The rule fields are set before either branch, so they are in place when
            // loadDebtDetail or showLoan runs.
            if (activity.isDebt) {
                activity.loadDebtDetail(true);
            } else {
                RadioButton firstTab = (RadioButton) activity.radioGroup.getChildAt(0);
                firstTab.setChecked(true);
                activity.showLoan(loan);
            }
        } else {
            activity.showToast("获取信息失败");
            activity.finish();
        }
    }
}
