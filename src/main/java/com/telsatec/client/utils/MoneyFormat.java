/*
 * Turns cent amounts and prices into display strings, trimming zero decimals, and formats epoch
 * milliseconds as date-time text.
 */
package com.telsatec.client.utils;

import com.android.core.utils.date.DateUtils;
import com.android.core.utils.text.TextHelper;

import java.util.Date;
import java.util.Locale;

public class MoneyFormat {

	/**
	 * 格式化【 单位分】为 元 
	 * 1-> 0.01
	 * 55->0.55
	 * 30000->300
	 */
	public static String formatCents(int cents) {
		double d = (double) cents / 100d;
		String string = String.format("%1$.2f", d);
		// 150 becomes "1.50" and is trimmed to "1.5"; only one trailing zero is removed here,
		// while ".00" drops the decimal part entirely.
		if(string.endsWith(".00")){
			string = string.substring(0, string.indexOf("."));
		}else if (string.endsWith("0")) {
			string = string.substring(0, string.length()-1);
		}
		return string;
	}
	
	/**
	 * 格式化价格
	 */
	public static String formatPrice(double price) {
		// The integer part and the decimals both come from the rounded value: 9.999-->10.00
		String result = String.format(Locale.US, "%1$,.2f", price);
		return result;
	}
	
	/**
	 * 格式化价格，去掉末尾的零，如：5.00-->5，5.70-->5.7
	 */
	public static String formatPriceTrimmed(double price) {
		// Starts from the grouped US-format string: 1234.5 gives "1,234.50" and returns "1,234.5",
		// with the grouping commas kept.
		String string = formatPrice(price);
		if (string.endsWith(".00")) {
			return string.substring(0, string.indexOf("."));
		} else if (string.endsWith("0")) {
			return string.substring(0, string.length() - 1);
		}
		return string;
	}

	/**
	 * 格式化价格，去掉末尾的小数点，如：5.12-->5
	 */
	public static String formatPriceRounded(double price) {
		// Rounds to two decimals and then the int cast drops the fraction: 5.999 becomes "6.00"
		// and then 6, while 5.12 becomes 5.
		String string = String.format("%1$.2f", price);
		return TextHelper.formatNumber((int) Float.parseFloat(string));
	}
	
	/**
	 * 时间戳转时间
	 */
	public static String formatDateTime(long time) {
		// time is in milliseconds since the epoch, as java.util.Date expects.
		String result = DateUtils.format(new Date(time), "yyyy-MM-dd HH:mm:ss");
		return result;
	}
}
