package com.telsatec.client.fragment;

import android.content.Context;

import com.telsatec.client.utils.NetErrorListener;

/**
 * On a network error, the base listener handles the error first and then the activity is closed.
 */
class PlanErrorCallback extends NetErrorListener {
    final ProductDetailFragment fragment;

    PlanErrorCallback(ProductDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void a(com.android.a.x error) {
        super.a(error);
        fragment.activity.finish();
    }
}
