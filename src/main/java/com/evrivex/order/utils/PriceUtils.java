package com.evrivex.order.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Round-off ("swipe zero") of a price string such as "12.34": each helper drops the digits below
 * its unit and returns the rest with two decimals (fen "12.30", jiao "12.00", yuan "10.00",
 * ten yuan "0.00").
 */
public class PriceUtils {

    public static String getSwipeFenResult(String price) {
        return dropBelow(price, 1);
    }

    public static String getSwipeJiaoResult(String price) {
        return dropBelow(price, 0);
    }

    public static String getSwipeYuanResult(String price) {
        return dropBelow(price, -1);
    }

    public static String getSwipeShiYuanResult(String price) {
        return dropBelow(price, -2);
    }

    private static String dropBelow(String price, int scale) {
        return new BigDecimal(price).setScale(scale, RoundingMode.DOWN).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }
}
