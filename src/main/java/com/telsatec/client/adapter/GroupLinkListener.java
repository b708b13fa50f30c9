/*
 * Opens a web page for a product detail entry when its row is tapped. It passes the entry's title
 * and content to WebViewActivity, with the fixed mode value 3 and null as the last argument.
 */
package com.telsatec.client.adapter;

import android.view.View;

import com.velrolin.model.ProductDetailData;
import com.telsatec.client.activity.WebViewActivity;

class GroupLinkListener implements View.OnClickListener {

    final ProductExpandableAdapter adapter;
    final ProductDetailData data;

    GroupLinkListener(ProductExpandableAdapter adapter, ProductDetailData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(adapter.context, data.getTitle(),
                3, data.getContent(), null);
    }
}
