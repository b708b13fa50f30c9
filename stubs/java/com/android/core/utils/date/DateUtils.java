/*
 * Stand-in for the com.android.core library, which no registry serves: its date formatting
 * helper, written from what the app's callers do.
 */
package com.android.core.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The time in milliseconds in the default pattern. */
    public static String format(long millis) {
        return format(new Date(millis), DEFAULT_PATTERN);
    }

    /** The day that lies the given number of days after the start time, in the given pattern. */
    public static String formatAfterDays(long startMillis, int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), pattern);
    }
}
