/*
 * Gives BankCardListCallback the full ArrayList<FundAccount> type, generic argument included, so
 * Gson can parse the card list.
 */
package com.telsatec.client.activity;

import com.velrolin.model.FundAccount;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BankCardListTypeToken extends TypeToken<ArrayList<FundAccount>> {
	final BankCardListCallback owner;

	BankCardListTypeToken(BankCardListCallback owner) {
		this.owner = owner;
	}
}
