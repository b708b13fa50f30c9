/*
 * Gson type token for ProductDetailPlanResponse, the object-shaped plan; the callback is only
 * stored.
 */
package com.telsatec.client.fragment;

import com.velrolin.event.response.ProductDetailPlanResponse;
import com.google.gson.reflect.TypeToken;

class PlanResponseType extends TypeToken<ProductDetailPlanResponse> {
    final PlanCallback callback;

    PlanResponseType(PlanCallback callback) {

        this.callback = callback;
    }
}
