/*
 * On a failed redeem only the stack trace is printed here; the coupon stays in the list and the
 * activity gets no callback.
 */
package com.telsatec.client.adapter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telsatec.client.utils.NetErrorListener;

class RedeemErrorListener extends NetErrorListener {
    final RedeemClickListener clickListener;

    RedeemErrorListener(RedeemClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
    }
}
