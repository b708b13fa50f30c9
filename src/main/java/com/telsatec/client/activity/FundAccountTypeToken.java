/*
 * Gson TypeToken subclass that captures ArrayList<FundAccount>, so FundAccountCallback can hand
 * the generic type to fromJson.
 */
package com.telsatec.client.activity;

import com.velrolin.model.FundAccount;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FundAccountTypeToken extends TypeToken<ArrayList<FundAccount>> {
    final FundAccountCallback owner;

    FundAccountTypeToken(FundAccountCallback owner) {
        this.owner = owner;
    }
}
