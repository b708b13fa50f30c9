/*
 * Network error handler for the invest screen. It only delegates to NetErrorListener's default
 * handling.
 */
package com.telsatec.client.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class InvestFailCallback extends NetErrorListener {
    final ProductInvestActivity activity;

    InvestFailCallback(ProductInvestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
    }
}
