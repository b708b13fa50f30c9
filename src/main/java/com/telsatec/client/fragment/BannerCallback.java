/*
 * Turns the banner JSON string into three parallel lists on HomeFragment and hands the image list
 * to its banner view. The loaded flag is set and refreshIfReady called before any parsing. So a
 * body that is empty, unparsable or has no entries still counts as a finished request, and in
 * those cases the banner lists are left as they were.
 */
package com.telsatec.client.fragment;

import com.velrolin.entity.Banner;
import com.google.gson.Gson;
import com.android.core.util.check.CollectionHelper;
import com.android.core.utils.text.TextHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Success listener for the banner JSON string. It sets bannerLoaded, the same flag
 * BannerErrorCallback sets on failure.
 */
class BannerCallback implements com.android.volley.Response.Listener<String> {
    final HomeFragment home;

    BannerCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onResponse(String response) {
        home.bannerLoaded = true;
        home.refreshIfReady();
        try {
            if (!TextHelper.isEmpty(response)) {
                //如果解析为null，则不做处理
                Type type = new BannerListType(this).getType();
                ArrayList<Banner> bannerList = new Gson().fromJson(response, type);

                if (!CollectionHelper.isEmpty(bannerList)) {
                    int size = bannerList.size();
                    ArrayList<String> imageUrls = new ArrayList<>(size);
                    // The lists are cleared only after a non-empty parse, so index i in imageUrls,
                    // bannerImages and bannerLinks always comes from the same Banner.
                    home.bannerImages.clear();
                    home.bannerLinks.clear();
                    for (Banner banner : bannerList) {
                        imageUrls.add(banner.getContent());
                        home.bannerImages.add(banner.getUrl());
                        home.bannerLinks.add(banner.getTitle());
                    }
                    home.banner.setData(imageUrls, null);
                }
            }
        } catch (Exception e) {
        }
    }
}
