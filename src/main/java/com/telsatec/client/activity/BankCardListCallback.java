package com.telsatec.client.activity;

import android.content.Context;

import com.velrolin.model.FundAccount;
import com.google.gson.Gson;
import com.telsatec.client.utils.ProgressListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取绑卡用户信息回调类
 */
class BankCardListCallback extends ProgressListener<String> {
	final BankCardsActivity activity;

	BankCardListCallback(BankCardsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		Type type = new BankCardListTypeToken(this).getType();
		Gson gson = new Gson();
		List<FundAccount> fundAccounts;
		// A null result and an empty list both leave the page with no recharge or withdraw card;
		// a reload starts from no card, so a card no longer listed is not shown.
		activity.hasWithdraw = false;
		activity.hasRecharge = false;
		if (result != null) {
			fundAccounts = gson.fromJson(result, type);
			if (fundAccounts != null && fundAccounts.size() > 0) {
				for (FundAccount account : fundAccounts) {
					// 跳过无效账户
					if (!account.isValid())
						continue;
					// An express account wins at once; the first valid default account stops the
					// search.
					if (account.isExpressAccount()) {
						/** 快速账户同时作为充值账户和提现账户 **/
						activity.rechargeAccount = account;
						activity.hasRecharge = true;
						activity.withdrawAccount = account;
						activity.hasWithdraw = true;
						break;
					} else if (account.isDefaultAccount()) {
						/** 默认账户作为提现账户 **/
						activity.withdrawAccount = account;
						activity.hasWithdraw = true;
						break;
					} else {
						/** 其他有效账户暂作为提现账户，继续查找 **/
						activity.withdrawAccount = account;
						activity.hasWithdraw = true;
					}
				}
			} else {
				/** 绑卡账户列表为空，提现和充值均显示无银行卡 **/
				activity.hasWithdraw = false;
				activity.hasRecharge = false;
			}
		} else {
			/** 绑卡账户列表为空，提现和充值均显示无银行卡 **/
			activity.hasWithdraw = false;
			activity.hasRecharge = false;
		}
		// Cards are refreshed on every path, including an empty list.
		activity.refreshCards();
	}
}
