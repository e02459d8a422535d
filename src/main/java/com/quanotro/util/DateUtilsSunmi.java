package com.quanotro.util;

/**
 * 时间工具
 */
public class DateUtilsSunmi {

    /**
     * 当前 GMT 时间戳（秒）
     */
    public static long _getGMTime() {
        return System.currentTimeMillis() / 1000;
    }
}
