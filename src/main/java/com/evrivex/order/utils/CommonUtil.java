/*
 * String and number helpers for display: trimming with defaults, masking and grouping phone
 * numbers, turning a discount fraction into a percent label, checking email syntax, and parsing
 * numbers with a fallback. Each method is static and independent. Many return an empty string, a
 * placeholder or the given default rather than throwing on empty input.
 */
package com.evrivex.order.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CommonUtil {
    /**
     * 判空处理
     * @param object
     * @return
     */
    public static String checkNull(String object) {
        // Null and empty both return ""; a whitespace-only string passes this check and trims to
        // "".
        if (TextUtils.isEmpty(object)) {
            return "";
        }
        return object.trim();
    }

    /**
     * Returns the trimmed object unless it is null or blank. A null object returns def trimmed,
     * while a blank object returns def untrimmed, so a null def throws only on the null path.
     */
    public static String checkNull(String object, String def) {
        if (object == null) {
            return def.trim();
        }
        if (!TextUtils.isEmpty(object.trim())) {
            return object.trim();
        }
        return def;
    }

    /**
     * @param phoneNumber 输入手机号
     * @return 将手机号中间四位以****代替
     */
    public static String hidenPhone(String phoneNumber) {
        // Keeps the first three characters and everything from index 7, so positions 3 to 6 are
        // masked: 12345678901 becomes 123****8901. Inputs shorter than 7 come back trimmed and
        // unmasked.
        if (TextUtils.isEmpty(phoneNumber))
            return "";
        if(phoneNumber.length()<7){
            return phoneNumber.trim();
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
    }

    /**
     * 取号码的后n位
     *
     * @param phoneNumber
     * @param n
     * @return
     */
    public static String getLastString(String phoneNumber, int n) {
        // An n below 1 or empty input returns "", and a string no longer than n comes back whole:
        // ("5678", 6) gives "5678".
        if (n < 1)
            return "";
        if (TextUtils.isEmpty(phoneNumber))
            return "";

        if (phoneNumber.length() <= n)
            return phoneNumber;

        return phoneNumber.substring(phoneNumber.length() - n);
    }

    /**
     * @param phoneNum 输入手机号
     * @return 将手机号已正常格式显示
     */
    public static String formatPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum))
            return "";
        // Groups as 3-3-rest and adds a dash only when characters follow the group: 1234567890
        // becomes 123-456-7890, 12345 becomes 123-45, and 123 stays 123.
        int len = phoneNum.length();
        StringBuilder finalPhone;
        finalPhone = new StringBuilder();
        int sourceOffset = 0;
        if (len > 3) {
            finalPhone.append(phoneNum.substring(sourceOffset, 3)).append("-");
            sourceOffset = 3;
        }
        if (len > 6) {
            finalPhone.append(phoneNum.substring(sourceOffset, 6)).append("-");
            sourceOffset = 6;
        }
        finalPhone.append(phoneNum.substring(sourceOffset));

        return finalPhone.toString();
    }

    /**
     * 折扣比例格式化为 %
     *
     * @param discount
     * @return
     */
    public static String discount(String discount) {
        if (TextUtils.isEmpty(discount)) {
            return "--";
        }
        // Rounds to two decimals before comparing, so 0.995 becomes 1.00 and shows "--", while
        // 0.85 gives "85%(8.5折)". Non-numeric text makes the BigDecimal constructor throw
        // NumberFormatException. The 折 figure formats v * 10 as a double, so some inputs show long
        // fractional digits.
        BigDecimal bigDecimal = new BigDecimal(discount);
        BigDecimal decimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        double v = decimal.doubleValue();
        if (v >= 1) {
            return "--";
        }
        int percent = decimal.movePointRight(2).intValue();
        return String.format("%s%%(%s折)", percent, v * 10);
    }


    /**
     * @param phoneNum 输入手机号
     * @return 将手机号已正常格式显示
     */
    public static String formatNewPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum))
            return "";
        // Puts the first three characters in parentheses and dashes the next group: 1234567890
        // becomes (123)456-7890 and 12345 becomes (123)45. Fewer than four characters get only an
        // opening parenthesis, so 12 becomes (12.
        int len = phoneNum.length();
        if (len < 4) {
            return "(" + phoneNum;
        }
        int sourceOffset = 0;
        StringBuilder finalPhone;
        finalPhone = new StringBuilder();
        if (len > 3) {
            finalPhone.insert(0, '(');
            finalPhone.append(phoneNum.substring(sourceOffset, 3)).append(")");
            sourceOffset = 3;
        }
        if (len > 6) {
            finalPhone.append(phoneNum.substring(sourceOffset, 6)).append("-");
            sourceOffset = 6;
        }
        finalPhone.append(phoneNum.substring(sourceOffset));
        return finalPhone.toString();
    }

    /**
     * @param strEmail
     * @return 正则表达式：验证邮箱
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9][\\w.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(strPattern)) {
            return false;
        } else {
            return strEmail.matches(strPattern);
        }
    }


    /**
     * Parses the leading integer with the default locale's integer format, which accepts grouping
     * separators and stops at the first character it cannot use: "1,234abc" gives 1234 in an
     * English locale, and "12.7" gives 12. intValue truncates values beyond int range. Null or
     * non-numeric input returns defaultValue.
     */
    public static int tryParse(String input, int defaultValue) {
        try {
            final NumberFormat intFormat = DecimalFormat.getIntegerInstance();
            final Number number = intFormat.parse(input);
            return number.intValue();
        } catch (final Exception e) {
            return defaultValue;
        }
    }


    /**
     * Uses the general number format, so a fraction is parsed and then cut by longValue: "12.7"
     * gives 12.
     */
    public static long tryParse(String input, long defaultValue) {
        try {
            final NumberFormat intFormat = DecimalFormat.getNumberInstance();
            final Number number = intFormat.parse(input);
            return number.longValue();
        } catch (final Exception e) {
            return defaultValue;
        }
    }

    /**
     * Accepts only Java's double syntax, with no locale grouping; null or unparsable input returns
     * defaultValue.
     */
    public static double tryParse(String input, double defaultValue) {
        try {
            return Double.parseDouble(input);
        } catch (final Exception e) {
            return defaultValue;
        }
    }


}
