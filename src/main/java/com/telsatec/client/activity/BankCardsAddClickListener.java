/*
 * On click, opens PaymentActivity in mode 6 and then finishes every stacked activity except the
 * main and payment ones.
 */
package com.telsatec.client.activity;

import android.view.View;

import com.telsatec.client.utils.ActivityStack;

/**
 * 银行卡添加监听器，点击后打开支付页面
 */
class BankCardsAddClickListener implements View.OnClickListener {
	final BankCardsActivity activity;

	BankCardsAddClickListener(BankCardsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PaymentActivity.startWithMode(activity, 6);
		ActivityStack.finishAllExceptMainAndPayment();
	}
}
