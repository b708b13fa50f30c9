package com.telsatec.client.fragment;

/**
 * Error listener for the banner request. It sets the same flag as BannerCallback, so
 * refreshIfReady still treats that request as finished.
 */
class BannerErrorCallback implements com.android.volley.Response.ErrorListener {

    final HomeFragment home;

    BannerErrorCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Must come before refreshIfReady so a failed banner request does not hold back the home
        // refresh.
        home.bannerLoaded = true;
        home.refreshIfReady();
        home.activity.showToast("\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
    }
}
