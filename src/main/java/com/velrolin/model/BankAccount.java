/*
 * Holds one card's bank code and number as strings, with getters only.
 */
package com.velrolin.model;

/**
 * 银行卡：bank 为银行代码（如 CMB），account 为卡号
 */
public class BankAccount {

    private String bank;
    private String account;

    public String getBank() {
        return bank;
    }

    public String getAccount() {
        return account;
    }
}
