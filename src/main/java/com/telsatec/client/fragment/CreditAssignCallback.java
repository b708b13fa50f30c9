/*
 * Success listener for the credit-assign record request. After the base ProgressListener handling,
 * it either shows the invest results in the fragment's list or swaps the list for the error view
 * with a no-records message.
 */
package com.telsatec.client.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.core.util.check.CollectionHelper;
import com.velrolin.event.response.UnderTakeResponse;
import com.telsatec.client.R;
import com.telsatec.client.utils.ProgressListener;

class CreditAssignCallback extends ProgressListener<UnderTakeResponse> {
    final ProductDetailFragment fragment;

    CreditAssignCallback(ProductDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UnderTakeResponse underTakeResponse) {
        super.onSuccess(underTakeResponse);
        // Each link of getInvests().getResults() is checked, so a null response, null invests, or
        // a null or empty result list all take the error-view branch.
        if (underTakeResponse != null && underTakeResponse.getInvests() != null && !CollectionHelper.isEmpty(underTakeResponse.getInvests().getResults())) {
            fragment.showInvestRecords(underTakeResponse.getInvests().getResults());
        } else {
            //获取信息失败或者没有更多数据
            fragment.listView.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.VISIBLE);
            ((TextView) fragment.getView().findViewById(R.id.error_tv)).setText(fragment.getString(R.string.product_detail_record_none));
        }
    }
}
