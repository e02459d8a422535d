/*
 * Parses money strings as doubles and formats them with DecimalFormat patterns; the methods differ
 * only in how many decimals they keep. Each input first passes through StringUtils.checkNull with
 * the fallback "0", and text that is not a number makes Double.parseDouble throw.
 */
package com.evrivex.common.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额相关格式化
 */

public class PriceStringFormat {

    /*过滤无效0*/
    public static String formatWithPrice(String money){
        double value = Double.parseDouble(StringUtils.checkNull(money, "0"));
        // '#' digits drop trailing zeros, so "2.50" gives "2.5" and "3.00" gives "3";
        // DecimalFormat rounds HALF_EVEN by default.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(value);
    }

    /*保留0位小数*/
    public static String formatWithScale0(String money){
        double value = Double.parseDouble(StringUtils.checkNull(money, "0"));
        DecimalFormat df = new DecimalFormat("0");
        return df.format(value);
    }

    /*保留2位小数*/
    public static String formatWithScale2(String money){
        double value = Double.parseDouble(StringUtils.checkNull(money, "0"));
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /*保留4位小数*/
    public static String formatWithScale4(String money){
        double value = Double.parseDouble(StringUtils.checkNull(money, "0"));
        DecimalFormat df = new DecimalFormat("0.0000");
        return df.format(value);
    }

    /*保留4位小数 且不四舍五入*/
    public static String formatWithScale4NoRound(String money){
        double value = Double.parseDouble(StringUtils.checkNull(money, "0"));
        // Formats to six places with US symbols so the separator is always '.', then keeps the
        // first four decimals of that text: 1.23456789 becomes "1.234568" and then "1.2345".
        DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
        String t = df.format(value);
        t = t.split("\\.")[0]+"."+t.split("\\.")[1].substring(0,4);
        return t;
    }

    /*过滤无效0，最多保留3位小数*/
    public static String formatWithPrice3(String money){
        double value = Double.parseDouble(StringUtils.checkNull(money, "0"));
        DecimalFormat df = new DecimalFormat("#.###");
        return df.format(value);
    }
}
