/*
 * Gson type token for ArrayList<ProductDetailRecordInfo>; getType comes from the generic
 * superclass, and the stored callback plays no part in it.
 */
package com.telsatec.client.fragment;

import com.velrolin.model.ProductDetailRecordInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class InvestRecordListType extends TypeToken<ArrayList<ProductDetailRecordInfo>> {
    final   InvestRecordCallback callback;

    InvestRecordListType(InvestRecordCallback callback) {

        this.callback = callback;
    }
}
