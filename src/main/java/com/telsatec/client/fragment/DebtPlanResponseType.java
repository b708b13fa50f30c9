/*
 * Gson type token for ProductDetailDebtPlanResponse, used by PlanCallback's list branch; the
 * callback is only stored.
 */
package com.telsatec.client.fragment;

import com.velrolin.event.response.ProductDetailDebtPlanResponse;
import com.google.gson.reflect.TypeToken;

class DebtPlanResponseType extends TypeToken<ProductDetailDebtPlanResponse> {
    final PlanCallback callback;

    DebtPlanResponseType(PlanCallback callback) {

        this.callback = callback;
    }
}
