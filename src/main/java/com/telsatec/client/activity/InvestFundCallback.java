/*
 * Shows the available balance on the invest screen. It stores the amount in availableBalance and
 * formats it into the balance view with the font_float string.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.model.UserFund;
import com.telsatec.client.R;
import com.telsatec.client.utils.ProgressListener;

class InvestFundCallback extends ProgressListener<UserFund> {
    final ProductInvestActivity activity;

    InvestFundCallback(ProductInvestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserFund userFund) {
        super.onSuccess(userFund);
        // A null body leaves the previous balance unchanged and only shows a failure toast.
        if (userFund != null) {
            activity.availableBalance = userFund.getAvailableAmount();
            activity.availableBalanceTv.setText(String.format(activity.getString(R.string.font_float), activity.availableBalance));
        } else {
            activity.showToast("获取信息失败");
        }
    }
}
