/*
 * Parses the JSON list of fund accounts for the recharge/withdraw screen, picks one for the
 * activity and records whether any bank card exists. In mode 2 with no card, it sends the user to
 * PaymentActivity in mode 6 and closes this screen.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.model.FundAccount;
import com.google.gson.Gson;
import com.telsatec.client.utils.ProgressListener;

import java.lang.reflect.Type;
import java.util.List;

class FundAccountCallback extends ProgressListener<String> {
    final RechargeDrawActivity activity;

    FundAccountCallback(RechargeDrawActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String fundAccounts) {
        super.onSuccess(fundAccounts);
        // The token carries the full ArrayList<FundAccount> type, so Gson builds FundAccount
        // elements for the casts below.
        Type type = (new FundAccountTypeToken(this)).getType();
        Gson gson = new Gson();
        if (fundAccounts != null) {
            List accounts = gson.fromJson(fundAccounts, type);
            if (accounts != null && accounts.size() > 0) {
                // If several accounts are flagged default, the last one in the list wins.
                for (Object account : accounts) {
                    FundAccount fundAccount = (FundAccount) account;
                    if (fundAccount.isDefaultAccount()) {
                        activity.fundAccount = fundAccount;
                    }
                }
                // With no default flagged, the first account is used. A fundAccount set by an
                // earlier response is kept, since this checks only for null.
                if (activity.fundAccount == null) {
                    activity.fundAccount = (FundAccount) accounts.get(0);
                }
                activity.hasBankCard = true;
            } else {
                activity.hasBankCard = false;
            }
        } else {
            activity.hasBankCard = false;
        }
        if (activity.mode == 2 && !activity.hasBankCard) {
            PaymentActivity.startWithMode(activity, 6);
            activity.finish();
        }
    }
}
