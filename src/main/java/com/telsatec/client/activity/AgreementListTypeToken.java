/*
 * Subclassing TypeToken keeps the generic argument, so getType() yields ArrayList<CMSResponse> for
 * Gson to parse the agreement list.
 */
package com.telsatec.client.activity;

import com.velrolin.event.response.CMSResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AgreementListTypeToken extends TypeToken<ArrayList<CMSResponse>> {
    final AgreementLoadCallback owner;

    AgreementListTypeToken(AgreementLoadCallback owner) {
        this.owner = owner;
    }
}
