/*
 * Stand-in for the com.android.core library, which no registry serves: its text helper
 * (mobile-number check, password encoding, empty/blank checks, thousands grouping),
 * written from what the app's callers do.
 */
package com.android.core.utils.text;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

public class TextHelper {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /** One-way encoding of a password: the lower-case hex MD5 of its UTF-8 bytes. */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** The number with comma thousands separators, e.g. 1234567 -> "1,234,567". */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%,d", number);
    }
}
