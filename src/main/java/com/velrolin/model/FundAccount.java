/*
 * Describes one bound card: flags for valid, express and default, the BankAccount with its bank
 * code and number, and the time it was recorded as a long.
 */
package com.velrolin.model;

/**
 * 资金账户（绑定的银行卡）
 */
public class FundAccount {

    private boolean valid;
    private boolean expressAccount;
    private boolean defaultAccount;
    private BankAccount account;
    private long timeRecorded;

    public boolean isValid() {
        return valid;
    }

    public boolean isExpressAccount() {
        return expressAccount;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public BankAccount getAccount() {
        return account;
    }

    public long getTimeRecorded() {
        return timeRecorded;
    }
}
