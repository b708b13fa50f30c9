/*
 * Click handler that does not open the contract; it only shows a toast telling the user to view
 * the contract on a PC.
 */
package com.telsatec.client.activity;

import android.view.View;

class ContractClickListener implements View.OnClickListener {
    final InvestRecordDetailActivity activity;

    ContractClickListener(InvestRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast("请在PC端查看合同");
    }
}
