/*
 * Success listener for the plain invest-record request: it parses the raw JSON body with Gson into
 * a record list, then either shows the records or hides the list and shows the error view with the
 * no-records message.
 */
package com.telsatec.client.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.core.util.check.CollectionHelper;
import com.velrolin.model.ProductDetailRecordInfo;
import com.google.gson.Gson;
import com.telsatec.client.R;
import com.telsatec.client.utils.ProgressListener;

import java.lang.reflect.Type;
import java.util.List;

class InvestRecordCallback extends ProgressListener<String> {

    final ProductDetailFragment fragment;

    InvestRecordCallback(ProductDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        Type type = new InvestRecordListType(this).getType();

        // A null or empty parse result takes the error-view branch; malformed JSON makes fromJson
        // throw, since nothing here catches it.
        List<ProductDetailRecordInfo> recordInfoList = new Gson().fromJson(response, type);

        if (!CollectionHelper.isEmpty(recordInfoList)) {
            fragment.showInvestRecords(recordInfoList);
        } else {

            fragment. listView.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.VISIBLE);
            ((TextView) fragment.getView().findViewById(R.id.error_tv)).setText(fragment.getString(R.string.product_detail_record_none));
        }
    }
}
