/*
 * Checks MoneyFormat's money strings: grouping, rounding, the sign, trimmed zeros and amounts
 * given in cents.
 */
package com.telsatec.client.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyFormatTest {

    @Test
    public void formatPriceRoundsBeforeSplittingAndKeepsTheSign() {
        assertEquals("1,234.50", MoneyFormat.formatPrice(1234.5));
        // The value is rounded to cents first, so 9.999 becomes 10.00, not 9.100.
        assertEquals("10.00", MoneyFormat.formatPrice(9.999));
        // 0.995 is held as a double just below 0.995, yet it still rounds up to 1.00.
        assertEquals("1.00", MoneyFormat.formatPrice(0.995));
        assertEquals("-0.50", MoneyFormat.formatPrice(-0.5));
    }

    @Test
    public void trimmedAndCentFormsDropTrailingZeros() {
        assertEquals("5", MoneyFormat.formatPriceTrimmed(5));
        assertEquals("5.7", MoneyFormat.formatPriceTrimmed(5.7));
        assertEquals("5.12", MoneyFormat.formatPriceTrimmed(5.12));
        // 30000 cents is 300.00, shown with its zeros trimmed.
        assertEquals("300", MoneyFormat.formatCents(30000));
        assertEquals("1.5", MoneyFormat.formatCents(150));
        assertEquals("1.05", MoneyFormat.formatCents(105));
        // The rounded form rounds to a whole number: 5.999 gives 6.
        assertEquals("6", MoneyFormat.formatPriceRounded(5.999));
    }
}
