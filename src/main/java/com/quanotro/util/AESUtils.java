/*
 * Loads a native library at class load and declares two native string methods.
 */
package com.quanotro.util;

public class AESUtils {
    static {System.loadLibrary("SunmiAESUTILS");}
 
    public static native String method01(String input);
    public static native String method02(String input);
}
