package com.velrolin.model.enums;

/**
 * 标的状态，按 name() 与接口返回的 status 比较
 */
public enum LoanStatus {
    /**
     * Renaming a constant changes its name(), so it stops matching the status text.
     */
    OPENED, SCHEDULED, SETTLED, FINISHED, CLEARED
}
