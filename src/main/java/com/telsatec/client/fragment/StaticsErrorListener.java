/*
 * Handles a failed statistics request by passing the error to the base listener only. The
 * fragment's fields are not touched, so any previously shown statistics stay on screen.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

class StaticsErrorListener extends NetErrorListener {
    final AccountFragment owner;

    StaticsErrorListener(AccountFragment fragment, Context context) {
        super(context);
        this.owner = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        super.onError(error);
    }
}
