/*
 * Gson type token for ArrayList<Banner>; getType reads the generic superclass, and the stored
 * callback plays no part in it.
 */
package com.telsatec.client.fragment;

import com.velrolin.entity.Banner;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BannerListType extends TypeToken<ArrayList<Banner>> {
    final BannerCallback callback;

    BannerListType(BannerCallback callback) {

        this.callback = callback;
    }
}
