/*
 * Success listener for the home loan summary. It marks the request finished and calls
 * refreshIfReady first. It then rebuilds the loans list from the response's non-null XJH, ZQCP and
 * SHZX parts, in that order, and notifies the adapter; a null response only shows a toast and
 * keeps the old list.
 */
package com.telsatec.client.fragment;

import com.velrolin.event.response.HomeLoanResponse;

/**
 * Success listener that sets summaryLoaded, the same flag HomeLoanErrorCallback sets on failure.
 */
class HomeLoanCallback implements com.android.volley.Response.Listener<HomeLoanResponse> {
    final HomeFragment home;

    HomeLoanCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onResponse(HomeLoanResponse homeLoanResponse) {
        home.summaryLoaded = true;
        home.refreshIfReady();
        if (homeLoanResponse != null) {
            home.loans.clear();
            if (homeLoanResponse.getXJH() != null) {
                home.loans.add(homeLoanResponse.getXJH());
            }
            if (homeLoanResponse.getZQCP() != null) {
                home.loans.add(homeLoanResponse.getZQCP());
            }
            if (homeLoanResponse.getSHZX() != null) {
                home.loans.add(homeLoanResponse.getSHZX());
            }
            home.adapter.notifyDataSetChanged();
        } else {
            //信息获取失败
            home.activity.showToast("\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
        }
    }
}
