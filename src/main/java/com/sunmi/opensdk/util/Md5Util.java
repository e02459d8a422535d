/*
 * Computes MD5 digests as 32-character lowercase hex strings and returns null if hashing throws.
 */
package com.sunmi.opensdk.util;

import java.security.MessageDigest;

public class Md5Util {
    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String str) {
        try {
            return md5(str.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String md5(byte[] origin) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(origin);
            byte tmp[] = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // The byte is sign-extended, so the mask after the shift keeps only the high
                // nibble. For 0xA5 (-91), the int 0xFFFFFFA5 shifts to 0x0FFFFFFA and masks to
                // 0xA, giving 'a'; the low nibble then gives '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
