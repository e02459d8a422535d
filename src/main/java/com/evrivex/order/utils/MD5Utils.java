package com.evrivex.order.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public class MD5Utils {

    /**
     * @return the MD5 of the UTF-8 bytes of s, 32 upper-case hex digits
     */
    public static String MD5(String s) {
        return md5(s).toUpperCase();
    }

    /**
     * @return the MD5 of the UTF-8 bytes of s, 32 lower-case hex digits
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
