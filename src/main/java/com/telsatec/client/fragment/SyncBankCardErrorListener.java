/*
 * Handles a failed bank card sync by passing the error to the base listener only. No statistics
 * reload follows, so the card count keeps its last value.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

class SyncBankCardErrorListener extends NetErrorListener {
    final AccountFragment owner;

    SyncBankCardErrorListener(AccountFragment fragment, Context context) {
        super(context);
        this.owner = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        super.onError(error);
    }
}
