/*
 * Formats epoch milliseconds and computes day, month and year boundaries in the device's default
 * time zone. dayStart is the shared first step: it truncates a Calendar to midnight. The other
 * methods move on from there by calendar fields, so Calendar handles month lengths, leap years and
 * daylight-saving days instead of fixed millisecond arithmetic.
 */
package com.evrivex.enginelib.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具：格式化、日/月/年的起止时间戳(毫秒，本地时区)
 */
public class DateUtil {

    /**
     * DAY equals 86,400,000; the boundary methods below do not use these constants and rely on
     * Calendar instead.
     */
    public static final long MIN = 60 * 1000L;
    public static final long HOUR = 60 * MIN;
    public static final long TWELVE_HOURS = 12 * HOUR;
    public static final long DAY = 24 * HOUR;

    public static String formatLongTimeWithSimpleDateFormat(long time, String pattern) {
        // A new SimpleDateFormat per call, so no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatLongTimeWithSimpleDateFormat(long time) {
        return formatLongTimeWithSimpleDateFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return formatLongTimeWithSimpleDateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Each call returns a new Calendar set to 00:00:00.000 of time's day, so callers may change it
     * freely.
     */
    private static Calendar dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * time所在日的0点
     */
    public static long getTodayStamp(long time) {
        return dayStart(time).getTimeInMillis();
    }

    /**
     * time次日的0点
     */
    public static long getTomorrowStamp(long time) {
        Calendar calendar = dayStart(time);
        // Adding one calendar day rather than DAY milliseconds keeps the result at midnight even
        // when the day is 23 or 25 hours long.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * time所在日的开始
     */
    public static long getStartStamp(long time) {
        return getTodayStamp(time);
    }

    /**
     * time所在日的最后一毫秒
     */
    public static long getEndStamp(long time) {
        // One millisecond before the next midnight, so the range from getStartStamp to getEndStamp
        // covers the whole day inclusively.
        return getTomorrowStamp(time) - 1;
    }

    /**
     * 截至time所在日(含)的最近days天，每天0点，从早到晚
     */
    public static List<Long> getPastTime(int days, long time) {
        // days must be non-negative, since ArrayList throws on a negative capacity; 0 gives an
        // empty list. For days = 3 the loop yields midnight two days before, one day before, and
        // on time's own day.
        List<Long> list = new ArrayList<>(days);
        for (int i = days - 1; i >= 0; i--) {
            Calendar calendar = dayStart(time);
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            list.add(calendar.getTimeInMillis());
        }
        return list;
    }

    /**
     * 与getPastTime相同的日子，格式 MM-dd
     */
    public static List<String> getPastDate(int days, long time) {
        List<String> list = new ArrayList<>(days);
        for (Long day : getPastTime(days, time)) {
            list.add(formatLongTimeWithSimpleDateFormat(day, "MM-dd"));
        }
        return list;
    }

    /**
     * year年1月1日0点
     */
    public static long getYearStartTime(int year) {
        Calendar calendar = dayStart(System.currentTimeMillis());
        // set(year, month, date) changes only those fields, so the time stays at the midnight set
        // by dayStart.
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * year年month月(1-12)1日0点
     */
    public static long getMonthStartTime(int year, int month) {
        Calendar calendar = dayStart(System.currentTimeMillis());
        // Calendar months are zero-based, hence month - 1; the default lenient Calendar rolls
        // month 13 into January of the following year.
        calendar.set(year, month - 1, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * year年month月(1-12)的最后一毫秒
     */
    public static long getMonthEndTime(int year, int month) {
        Calendar calendar = dayStart(System.currentTimeMillis());
        calendar.set(year, month - 1, 1);
        // Moving to the first of the next month and subtracting 1 ms gives the month's last
        // millisecond whatever its length; for month 12 the add rolls into the next year.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
