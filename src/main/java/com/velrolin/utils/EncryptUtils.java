/*
 * Turns a string into the 64-character lowercase hex SHA-256 digest of its UTF-8 bytes. The same
 * input always gives the same text, so stored and new values can be compared as strings.
 */
package com.velrolin.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 单向摘要（SHA-256，十六进制），用于保存与比对手势密码
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints negative bytes unsigned, so 10
                // gives 0a and -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked exceptions are wrapped, since every Java platform must provide SHA-256
            // and UTF-8.
            throw new RuntimeException(e);
        }
    }
}
