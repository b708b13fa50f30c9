package com.telsatec.client.fragment;

import com.telsatec.client.R;

/**
 * Error listener paired with HomeLoanCallback. It sets summaryLoaded so a failed request still lets
 * refreshIfReady proceed.
 */
class HomeLoanErrorCallback implements com.android.volley.Response.ErrorListener {

    final HomeFragment home;

    HomeLoanErrorCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Must come before refreshIfReady; with the order reversed, that check would still see the
        // summary as pending.
        home.summaryLoaded = true;
        home.refreshIfReady();
        home.activity.showToast( home.getString(R.string.net_error));
    }
}
