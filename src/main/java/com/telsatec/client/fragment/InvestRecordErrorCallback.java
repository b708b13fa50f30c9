/*
 * Network error listener for the invest-record request; it runs the base NetErrorListener
 * handling, then finishes the activity hosting the detail fragment.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

class InvestRecordErrorCallback extends NetErrorListener {
    final ProductDetailFragment fragment;

    InvestRecordErrorCallback(ProductDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        super.onError(error);
        fragment.activity.finish();
    }
}
