/*
 * Holds a term split into years, months and days, plus two totals sent alongside. The totals are
 * stored values and are not worked out from the parts here. It is Serializable because Loan embeds
 * it.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 期限：年、月、日及折算的总天数、总月数
 */
public class Duration implements Serializable {

    private int years;
    private int months;
    private int days;
    private int totalDays;
    private int totalMonths;

    public int getYears() {
        return years;
    }

    public int getMonths() {
        return months;
    }

    public int getDays() {
        return days;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public int getTotalMonths() {
        return totalMonths;
    }
}
