/*
 * Returns the MD5 digest of the given bytes as 32 lowercase hex characters, two per byte, through
 * a shared instance.
 */
package com.telsatec.client.utils.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（十六进制），用作缓存键
 */
public class MD5Utils {

    private static final MD5Utils instance = new MD5Utils();

    public static MD5Utils getInstance() {
        return instance;
    }

    public String getMd5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x pads and treats the byte as unsigned, so 10 gives "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
