/*
 * Static helpers for the order module that turn epoch milliseconds, Calendar, Date and java.time
 * values into US-style or custom strings, and that compute day, week, month and year boundaries
 * and differences. Each formatter builds a new SimpleDateFormat per call, and those taking epoch
 * millis return an empty string for values below 1. The boundary helpers snap a Calendar to
 * midnight through resetCalendarHour, or set hour, minute, second and millisecond directly. The
 * difference helpers either subtract millis and divide or compare YEAR, MONTH and DATE fields.
 * Unless a method sets another zone, results use the device's default zone.
 */
package com.evrivex.order.utils;

import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.common.utils.StringUtils;
import android.text.TextUtils;

import com.evrivex.order.R;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日历/日期/星期工具类
 */
public class TimeUtils {
    /**
     * Pattern used by getHour; 24-hour clock, so 17:05:09 prints as "17:05:09".
     */
    public static final String FORMAT_HOUR = "HH:mm:ss";
    public static final String FORMAT_ORDER = "yyyyMMdd";
    private static final String PATTERN_US = "MM/dd/yyyy hh:mm a";
    private static final String PATTERN_US_HOUR_MINUTE = "hh:mm a";
    private static final String PATTERN_US_MONTH_DAY_HOUR_MINUTE = "MM/dd hh:mm a";
    /**
     * The doubled "aa" prints the same AM/PM text as a single "a" in SimpleDateFormat.
     */
    public static final String PATTERN_US_HOUR_MINUTE_SECOND = "hh:mm:ss aa";
    public static final String PATTERN_US2 = "MM/dd yyyy hh:mm a";
    private static final String PATTERN_US_MONTH_DAY = "MM/dd";
    private static final String PATTERN_US_YEAR_MONTH = "MM/yyyy";
    /**
     * 24-hour pattern with dashes; generateYYYMMDDHHMMSS formats it in the default zone,
     * getYYYYMMMDDHHMMSSTime in UTC.
     */
    private static final String PATTERN_US_YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_US_YEAR_MONTH2 = "yyyy/MM";
    public static final String PATTERN_US_YEAR_MONTH_DAY = "MM/dd/yyyy";

    // >获取美式时间 例:09/25/2018 05:05 PM
    public static String getUSTime(long time) {
        // Zero and negative millis give "", so an epoch or unset value never prints as a 1969/1970
        // date.
        if (time < 1) {
            return "";
        }
        // Locale.ENGLISH keeps the AM/PM marker in English whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US, Locale.ENGLISH);
        return sdf.format(new Date(time));
    }


    // >获取美式时间 例:09/25/2018
    public static String getUSTimeYMD(long time) {
        if (time < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_YEAR_MONTH_DAY, Locale.ENGLISH);
        return sdf.format(new Date(time));
    }
    // >获取美式时间 例:09/25/2018
    public static String getUSTimeYMD(LocalDate localDate) {
        // Month.ordinal() is zero-based (SEPTEMBER is 8), which matches the zero-based month that
        // the int overload passes to Calendar.set.
        return getUSTimeYMD(localDate.getYear(), localDate.getMonth().ordinal(), localDate.getDayOfMonth());
    }
    // >获取美式时间 例:09/25/2018
    public static String getUSTimeYMD(LocalDateTime localDate) {
        // Only the date fields are used; the time of day in the LocalDateTime is dropped.
        return getUSTimeYMD(localDate.getYear(), localDate.getMonth().ordinal(), localDate.getDayOfMonth());
    }

    // >获取美式时间 例:2018/09
    public static String getUSTimeYM(int year, int month) {
        // Month is zero-based, as Calendar expects: (2018, 8) gives "2018/09".
        Calendar calendar = Calendar.getInstance();
        // Day is pinned to 1 so that a target month shorter than today's day (for example February
        // when today is the 31st) cannot roll over into the next month.
        calendar.set(year, month, 1);
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_YEAR_MONTH2, Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }

    // >按传入的格式获取年月时间
    public static String getUSTimeYM(int year, int month,String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set here for the same reason as in the two-argument overload: a day missing in
        // the target month would otherwise move the result forward a month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // The caller supplies the pattern; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }
    // >获取美式时间 例:09/25/2018
    public static String getUSTimeYMD(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based, and Calendar is lenient by default, so out-of-range values roll
        // over: (2018, 8, 31) prints "10/01/2018".
        calendar.set(year, month, day);
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_YEAR_MONTH_DAY, Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }


    // 根据美式时间 09/25/2018 字符串转换成date
    public static Date getDataFromMMDDYYYY(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_YEAR_MONTH_DAY, Locale.ENGLISH);
        Date date = null;
        try {
            // Parsing is lenient, so "13/01/2018" is accepted and rolls into January 2019.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the current date and time are returned instead of null, so
            // callers cannot tell a bad string from today.
            date = new Date();
        }
        return date;
    }

    // > 生产日期格式化工具 yyyy-MM-dd HH:mm:ss
    public static String generateYYYMMDDHHMMSS(Date date) {
        // No zone is set, so the wall-clock fields are those of the default zone.
        return new SimpleDateFormat(PATTERN_US_YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND, Locale.ENGLISH).format(date);
    }

    // 日期转换成字符串  yyyy-MM-dd HH:mm:ss
    public static String getYYYYMMMDDHHMMSSTime(long dateLong) {
        if (dateLong < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND);
        // Forces UTC, so the same millis give the same text on every device; for example 0 + 1000
        // prints "1970-01-01 00:00:01".
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(dateLong));
    }


    // >获取美式时间 例:05:05 PM
    public static String getUSTimeHM(long time) {
        if (time < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_HOUR_MINUTE, Locale.ENGLISH);
        return sdf.format(new Date(time));
    }

    // >获取美式时间 例:05:05PM
    public static String getUSTimeHMA(long time) {
        if (time < 1) {
            return "";
        }
        // No space before the marker, so 17:05 prints "05:05PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale.ENGLISH);
        return sdf.format(new Date(time));
    }


    // >获取美式时间 例:05:05:05 PM
    public static String getUSTimeHMS(long time) {
        if (time < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_HOUR_MINUTE_SECOND, Locale.ENGLISH);
        return sdf.format(new Date(time));
    }

    // >获取美式时间 例:09/2018
    public static String getUSTimeYM(long time) {
        if (time < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_YEAR_MONTH, Locale.ENGLISH);
        return sdf.format(new Date(time));
    }

    //>获取美式时间 例：09/25
    public static String getUSTimeMD(long time) {
        if (time < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_MONTH_DAY, Locale.ENGLISH);
        return sdf.format(new Date(time));
    }

    //>获取美式时间 例：09/25 05:05 PM
    public static String getUSTimeMDHM(long time) {
        if (time < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_MONTH_DAY_HOUR_MINUTE, Locale.ENGLISH);
        return sdf.format(new Date(time));
    }


    /**
     * 获取美式时间 例: 09/25/2018 05:05 PM
     *
     * @param mills 毫秒数
     * @return 返回转换后的例: 09/25/2018 05:05 PM 美式时间字符串
     */
    public static String getTime(long mills) {
        if (mills < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US, Locale.ENGLISH);
        // A new SimpleDateFormat already uses the default zone, so the output equals getUSTime for
        // the same millis.
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(mills));
    }

    /**
     * 获取美式时间 例: 05:05:05 PM
     *
     * @param mills 毫秒数
     * @return 返回转换后的例: 05:05:05 PM 美式时间字符串
     */
    public static String getTimeHMS(long mills) {
        if (mills < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_HOUR_MINUTE_SECOND, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(mills));
    }

    /**
     * 获取美式时间 例:09/25 05:05 PM
     *
     * @param mills 毫秒数
     * @return 返回转换后的例: 09/25 05:05 PM 美式时间字符串
     */
    public static String getTimeMDHM(long mills) {
        if (mills < 1) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_US_MONTH_DAY_HOUR_MINUTE, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(mills));
    }


    /**
     * 将毫秒数格式化为 HH:mm:ss
     */
    public static String getHour(long time) {
        // Formats the millis as a clock time in the default zone with the default locale, so 0
        // shows as "00:00:00" only in a zone with a zero offset.
        return formatDate(time, FORMAT_HOUR);
    }


    /**
     * 根据传入的 毫秒数 和时间格式 生成一个正常的日期
     *
     * @param timeInMillis 毫秒数
     * @param pattern      日期格式化样式
     */
    public static String formatDate(long timeInMillis, String pattern) {
        return formatDate(new Date(timeInMillis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        // A null locale makes the three-argument overload fall back to Locale.getDefault().
        return formatDate(date, pattern, null);
    }


    /**
     * 根据日期 和时间格式 生成一个该样式的字符串日期
     *
     * @param date    日期
     * @param pattern 日期格式化样式
     * @return formatDate字符串类型的
     */
    public static String formatDate(Date date, String pattern, Locale locale) {
        SimpleDateFormat sdf = null;
        // Choosing the locale affects month names, AM/PM text and digit forms in the output, not
        // the zone.
        if (locale == null) {
            sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat(pattern, locale);
        }
        return sdf.format(date);
    }

    // 时间相差多少分钟
    public static String timeToHourAndMin(long start, long end) {
        // Type 0 is the labelled form, which switches to Chinese unit words when the current
        // locale is Chinese.
        return timeToHourAndMin(start, end, 0);
    }

    /**
     * Builds the absolute gap between two millis as whole hours and minutes; type 1 gives "HH:mm",
     * any other type gives labelled units, and seconds are always dropped.
     */
    public static String timeToHourAndMin(long start, long end, int type) {
        Logger.d("timeToHourAndMin: " + start + "  " + end);
        String hour = "h";
        String min = "min";
        boolean ch = false;

        Locale locale = LanguageUtil.currentLocale;
        // Chinese units are used only for type 0; for type 1 the unit words are never printed.
        if (type == 0 && locale != null && locale.getLanguage().equals("zh")) {
            hour = "小时";
            min = "分钟";
            ch = true;
        }

        // Math.abs makes the order of start and end irrelevant; the division truncates to whole
        // seconds.
        long value = (Math.abs(end - start)) / 1000;
        int hourResult = 0, minResult = 0;
        // Hours are not wrapped at 24: a gap of 30 hours gives hourResult 30.
        long hour2 = value / 3600;
        if (hour2 >= 1) {
            hourResult = (int) hour2;
        } else {
            hourResult = 0;
        }
        // Minutes come from the seconds left over after whole hours. Example: a gap of 5,400,000
        // ms gives value 5400, hour2 1 and min2 (5400 - 3600) / 60 = 30.
        long min2 = (value - hourResult * 3600) / 60;
        if (min2 >= 1) {
            minResult = (int) min2;
        } else {
            minResult = 0;
        }
        // Plural "mins" only for more than one minute in the English form, so 1 minute stays "min"
        // and 0 minutes also prints "min".
        if (minResult > 1 && !ch) {
            min = "mins";
        }
        String timeResult = "";
        if (type == 1) {
            if (hourResult >= 0 && hourResult < 10) {
                // Zero-pads single-digit hours, so the 5400-second example gives "01:" and then
                // "01:30".
                timeResult = String.format("0%d%s", hourResult, ":");
            } else if (hourResult >= 10) {
                timeResult = hourResult + ":";
            }

            if (minResult >= 0 && minResult < 10) {
                timeResult += String.format("0%d%s", minResult, "");
            } else if (minResult >= 10) {
                timeResult += minResult;
            }
        } else {
            // hourResult is never negative, so the hour part is always present: the example gives
            // "1h30mins", or "1小时30分钟" in Chinese.
            if (hourResult >= 0) {
                timeResult = hourResult + hour;
            }
            timeResult = timeResult + minResult + min;
        }
        return timeResult;
    }


    /**
     * 判断输入的年月日(月从1开始)是否为有效日期
     */
    public static boolean isToday(int year, int month, int day) {
        // Despite the name, this checks whether the date exists: Calendar is lenient, so an
        // impossible date rolls over and at least one field no longer matches.
        final Calendar calendar = Calendar.getInstance();
        // Month is one-based here; (2023, 2, 30) becomes 1 March 2023, MONTH no longer equals 1,
        // and the result is false.
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.YEAR) == year
                && calendar.get(Calendar.MONTH) == month - 1
                && calendar.get(Calendar.DATE) == day;
    }

    /**
     * 判断输入的日期是否是今天 Calendar 确定
     */
    public static boolean isToday(Calendar calendar) {
        final Calendar now = Calendar.getInstance();
        // Compares calendar fields only; the given calendar is read in its own zone and now in the
        // default zone, so the time of day does not matter.
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && calendar.get(Calendar.DATE) == now.get(Calendar.DATE);
    }

    /**
     * 判断输入的日期是否是当前时间的昨天
     */
    private static boolean isYesterday(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        // Going back one day on the current calendar lets Calendar handle month and year
        // boundaries, for example from 1 March to the last day of February.
        now.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && calendar.get(Calendar.DATE) == now.get(Calendar.DATE);
    }

    /**
     * 判断输入的时间是否是今天 getTimeInMillis 确定
     */
    public static boolean isToday(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return isToday(calendar);
    }

    public static boolean isYesterday(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return isYesterday(calendar);
    }

    /**
     * 判断输入的年份是否是闰年
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 判断两个日期 是否是同一天
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        // Equal YEAR, MONTH and DATE means the same day even when the two times of day differ.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE);
    }

    /**
     * 判断两个日期 是否是同一天 重载
     */
    public static boolean isSameDay(long milliseconds1, long milliseconds2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(milliseconds1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(milliseconds2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE);
    }

    /**
     * 判断一个日期是否在其他两个日历之间
     *
     * @param calendarPeriod calendarPeriod=new Calendar calendarPeriod[2];
     */
    public static boolean isDayBetweenTwoDate(Calendar calendar, Calendar[] calendarPeriod) {
        // The range is half-open: equal to the start counts, equal to the end does not. The array
        // must have at least two elements, start first.
        return calendar.getTimeInMillis() >= calendarPeriod[0].getTimeInMillis()
                && calendar.getTimeInMillis() < calendarPeriod[1].getTimeInMillis();
    }

    public static int compareCalendar(Calendar a, Calendar b) {
        // Returns -1, 0 or 1 by instant, whatever zones the two calendars use.
        return compare(a.getTimeInMillis(), b.getTimeInMillis());
    }

    public static Calendar getToday() {
        Calendar calendar = Calendar.getInstance();
        // Keeps today's date in the default zone and clears the time; milliseconds are cleared on
        // the next line because this set overload does not touch them.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getTodayLast() {
        Calendar calendar = Calendar.getInstance();
        // The last representable millisecond of today, 23:59:59.999, so a comparison with <=
        // covers the whole day.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    public static Calendar getTomorrow() {
        Calendar calendar = Calendar.getInstance();
        // DATE + 1 relies on lenient rollover: on 31 January it yields 1 February at 00:00.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE) + 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Midnight of the day that is tag days from today; negative tag goes back, and 0 gives today's
     * midnight.
     */
    public static Calendar getmoutianMD(int tag) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, tag);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Moves the calendar to a Sunday in place without changing the time of day; i is 0 for Sunday,
     * 1 for Monday, up to 6 for Saturday.
     */
    public static void setToSunday(Calendar calendar, boolean sundayFirstDay) {
        int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (i == 0) {
            return;
        }
        // With sundayFirstDay the move is back to the Sunday that opens the week (Monday: -1);
        // otherwise forward to the Sunday that closes a Monday-first week (Monday: -(1 - 7) = +6,
        // Saturday: +1).
        calendar.add(Calendar.DATE, -(sundayFirstDay ? i : i - 7));
    }

    public static void setToMonday(Calendar calendar, boolean sundayFirstDay) {
        // i is 0 for Monday, -1 for Sunday, up to 5 for Saturday; the time of day is not changed.
        int i = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (i == 0) {
            return;
        }
        // Sunday moves back 6 days to the previous Monday when the week starts on Monday, and
        // forward 1 day to the next Monday when it starts on Sunday; any other day moves back i
        // days (Saturday: -5).
        calendar.add(Calendar.DATE, -(i == -1 && !sundayFirstDay ? 6 : i));
    }

    public static Calendar getSunday(boolean sundayFirstDay) {
        Calendar sunday = Calendar.getInstance();
        setToSunday(sunday, sundayFirstDay);
        // Clears the time of day only after the date has moved, so the result is midnight of that
        // Sunday.
        resetCalendarHour(sunday);
        return sunday;
    }

    public static Calendar getMonday(boolean sundayFirstDay) {
        Calendar monday = Calendar.getInstance();
        setToMonday(monday, sundayFirstDay);
        resetCalendarHour(monday);
        return monday;
    }

    public static Calendar getYearStart() {
        Calendar yearStart = Calendar.getInstance();
        yearStart.set(yearStart.get(Calendar.YEAR), 0, 1);
        resetCalendarHour(yearStart);
        return yearStart;
    }

    public static Calendar getYearEnd() {
        Calendar yearEnd = Calendar.getInstance();
        // Month 11 is December, so this is 31 December at 00:00, the start of the last day and not
        // its end.
        yearEnd.set(yearEnd.get(Calendar.YEAR), 11, 31);
        resetCalendarHour(yearEnd);
        return yearEnd;
    }

    public static Calendar getMonthStart() {
        Calendar monthStart = Calendar.getInstance();
        // Keeps the current month and year and sets day 1; the time is then cleared to midnight.
        monthStart.set(Calendar.DATE, 1);
        resetCalendarHour(monthStart);
        return monthStart;
    }

    public static Calendar getMonthEnd() {
        Calendar monthEnd = Calendar.getInstance();
        // The actual maximum covers leap years, so in February 2024 this sets day 29, again at
        // 00:00.
        monthEnd.set(Calendar.DATE, getDaysInMonth(monthEnd));
        resetCalendarHour(monthEnd);
        return monthEnd;
    }

    /**
     * Days per zero-based month for a non-leap year, created on first use by getDaysInMonth(int,
     * int); leap-year February is handled in that method.
     */
    private static int[] DAYSINMONTH;

    public static int getDaysInMonth(Calendar calendar) {
        // Reads the month of the calendar as it stands, including leap years.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Month is zero-based here, unlike isToday(int, int, int): (2024, 1) returns 29 and (2023, 1)
     * returns 28.
     */
    public static int getDaysInMonth(int year, int month) {
        if (DAYSINMONTH == null) {
            DAYSINMONTH = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        }
        if (isLeapYear(year) && month == 1) {
            return 29;
        }
        int days = 0;
        try {//月份越界时返回0
            // A month outside 0..11 throws ArrayIndexOutOfBoundsException, which is caught so that
            // 0 is returned.
            days = DAYSINMONTH[month];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    public static void copyCalendar(Calendar to, Calendar form) {
        // Copies only the instant; the target keeps its own zone and first-day-of-week settings.
        to.setTimeInMillis(form.getTimeInMillis());
    }

    public static Calendar copyCalendar(Calendar calendar) {
        // The copy is a new default-zone calendar, so setToMonday and similar calls on it leave
        // the source unchanged.
        Calendar copy = Calendar.getInstance();
        copy.setTimeInMillis(calendar.getTimeInMillis());
        return copy;
    }

    public static void resetCalendarHour(Calendar calendar) {
        // Rebuilds the same date with a 00:00:00 time; the milliseconds must be cleared separately
        // on the next line.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }


    public static int getMonthCountBetweenDate(Calendar startCalendar, Calendar endCalendar) {
        // Start minus end from year and month fields only, days ignored: start March 2024 and end
        // November 2023 give 1 * 12 + (2 - 10) = 4, and swapping them gives -4.
        int c = (startCalendar.get(Calendar.YEAR) - endCalendar.get(Calendar.YEAR))
                * 12
                + (startCalendar.get(Calendar.MONTH) - endCalendar.get(Calendar.MONTH));
        return c;
    }

    public static int getDaysBetweenDate(Calendar startCalendar, Calendar endCalendar) {
        return getDaysBetweenDate(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
    }

    public static int getDaysBetweenDate(long start, long end) {
        // Start minus end divided by Constant.ONE_DAY_MS, with long division truncating toward
        // zero, so the sign follows the order of the arguments.
        return (int) ((start - end) / Constant.ONE_DAY_MS);
    }

    /**
     * 计算两个日期相差多少年
     */
    public static int getYearsBetweenDate(long start, long end) {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(new Date(start));
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(new Date(end));
        int yearStart = calendarStart.get(Calendar.YEAR);
        int yearEnd = calendarEnd.get(Calendar.YEAR);
        // Only year numbers are compared: 31 December 2023 and 1 January 2024 count as 1 year
        // apart, and the order of arguments does not matter.
        int years = Math.abs(yearStart - yearEnd);
        return years;
    }

    public static int getWeeksBetweenDate(Calendar startCalendar, Calendar endCalendar) {
        Calendar startMonday = copyCalendar(startCalendar);
        Calendar endMonday = copyCalendar(endCalendar);
        // Both copies snap to the Monday of a Monday-first week, so a Sunday counts with the six
        // days before it.
        setToMonday(startMonday, false);
        setToMonday(endMonday, false);
        // The times of day are not cleared, so they still feed into the day count before the
        // division by 7.
        return getDaysBetweenDate(startMonday, endMonday) / 7;
    }

    /**
     * @param time 传入时间
     * @return hour
     * @Description: 算出当前标准时间和传进来的时间的时间差，格式 HH:mm:ss
     */
    public static String getHourTimeInterval(long time) {
        // The difference in millis is formatted by getHour as a clock time, so it wraps once it
        // reaches 24 hours and is shifted by the default zone's offset.
        long gmTime = TimeUtils.getGMTime() - time;
        return TimeUtils.getHour(gmTime);
    }

    /**
     * @description: 获取标准时间
     */
    public static long getGMTime() {
        // Formats the current moment as Greenwich wall-clock text and then parses that text in the
        // default zone. In a UTC+8 zone at 08:00 local the text reads 00:00:00, and the returned
        // millis are 8 hours earlier than System.currentTimeMillis().
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("Etc/Greenwich"));
        String endtime = sdf.format(new Date());
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = sdf2.parse(endtime);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure 0 is returned rather than a time.
            return 0;
        }
        return date.getTime();
    }

    /**
     * 获取相对今天偏移 day 天的 0 点时间戳
     */
    public static long getDayZero(int day) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        // The day offset is applied before the time is cleared, so -1 gives yesterday's midnight.
        cal.add(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获取相对今天偏移 day 天的 23点59分59秒 时间戳
     */
    public static long getDayLater(int day) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        // 000 is simply 0, so the result is 23:59:59.000, not the last millisecond of the day.
        cal.set(Calendar.MILLISECOND, 000);
        return cal.getTimeInMillis();
    }

    /**
     * 获取相对本周偏移 week 周的周一的时间戳
     */
    public static long getWeekMonday(int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        //周日按上一周处理
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            // Without this step a Sunday (DAY_OF_WEEK 1) would jump forward to the next Monday;
            // moving it to Saturday keeps it in the week that began six days earlier.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        //设置每周第一天为星期一
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // With MONDAY as 2, Monday..Saturday (2..7) move back 0..5 days: a Thursday (5) moves back
        // 3 days.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day);
        //按周数偏移
        calendar.add(Calendar.DATE, week * 7);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取相对本周偏移 week 周的周日的时间戳
     */
    public static long getWeekSunday(int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        //周日按上一周处理
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        //设置每周第一天为星期一
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Adding 6 lands on the Sunday that ends the week: a Thursday gives 2 - 5 + 6 = +3.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day + 6);
        calendar.add(Calendar.DATE, week * 7);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 000);
        return calendar.getTimeInMillis();
    }

    /**
     * @Description: 获取多少月后的第一天
     */
    public static long getMonthFirstDay(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, month);
        // After the month is added a day such as 31 January may be clamped to the end of February,
        // but setting day 1 afterwards makes that irrelevant.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @Description: 获取多少月后的最后一天
     */
    public static long getMonthLastDay(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, month);
        //获取某月最大天数
        int lastDay = calendar.getActualMaximum(Calendar.DATE);
        //设置日历中月份的最大天数
        calendar.set(Calendar.DAY_OF_MONTH, lastDay);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 000);
        return calendar.getTimeInMillis();
    }


    //传入毫秒数 获取年份
    public static int getYearByMills(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    //传入毫秒数，获取一年中的第几周
    public static int getWeekByMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // The week number depends on the default locale's first day of week and minimal days in
        // the first week, so the same millis can give different weeks on different devices.
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取相对本月偏移 month 个月的那个月的天数
     */
    public static int getMaxDate(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, month);
        // The current day may be clamped when the month changes, but the actual maximum depends
        // only on the resulting month and year.
        int lastDay = calendar.getActualMaximum(Calendar.DATE);//获取日
        return lastDay;
    }

    /**
     * 传入 yyyy-M-d 格式的日期，算出与今天相隔多少天
     */
    public static int getDaysInterval(String date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        try {
            // The one-letter pattern fields also accept two-digit values, so both "2024-3-5" and
            // "2024-03-05" parse.
            Date date1 = simpleDateFormat.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            // A parse failure leaves the calendar at the current time, so an unreadable string
            // yields 0 days.
            e.printStackTrace();
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar calendar2 = Calendar.getInstance();
        Date date2 = new Date();
        calendar2.setTime(date2);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        // Both sides are cleared to midnight, so a date later than today gives a positive count
        // and an earlier date a negative one; integer division drops any remainder.
        long sub = calendar.getTimeInMillis() - calendar2.getTimeInMillis();
        long q = sub / (1000 * 60 * 60 * 24);
        return (int) q;
    }

    /**
     * 获取指定时间的0点的时间戳
     */
    public static long getFormatDayZero(String date) {
        if (TextUtils.isEmpty(date)) {
            // Null or empty input returns -1 so that it can be told apart from a real timestamp.
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        try {
            Date date1 = simpleDateFormat.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            // As in getDaysInterval, a parse failure leaves the current time in the calendar, so
            // today's midnight is returned.
            e.printStackTrace();
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取距离现在的天数
     */
    public static int diffInDays(long oldTime) {
        Date currentTime = new Date();
        double diff = (currentTime.getTime() - oldTime) / (1000.0 * 60 * 60 * 24);
        // The ceiling is taken before the absolute value: 1.2 days ago gives ceil(1.2) = 2, while
        // 1.2 days ahead gives ceil(-1.2) = -1 and then 1.
        return (int) Math.abs(Math.ceil(diff));
    }

    /**
     * 获取距离现在的秒数
     */
    public static int diffInSeconds(long oldTime) {
        Date currentTime = new Date();
        double diff = (currentTime.getTime() - oldTime) / 1000.0;
        // Same rounding as diffInDays, per second: 2.5 s ago gives 3, 2.5 s ahead gives 2.
        return (int) Math.abs(Math.ceil(diff));
    }

    public static int diffCalculateMinutes(long targetTime) {
        long now = System.currentTimeMillis();
        // Long division truncates toward zero before the absolute value, so 90 seconds ahead or
        // behind both give 1.
        long diff = (targetTime - now) / (1000 * 60);
        return (int) Math.abs(diff);
    }

    public static int diffCalculateSeconds(long targetTime) {
        long now = System.currentTimeMillis();
        long diff = targetTime - now;
        int second;
        // A target that is now or in the past gives 0, so countdowns stop at zero instead of going
        // negative.
        if (diff <= 0) {
            second = 0;
        } else {
            second = (int) (diff / 1000);
        }
        return second;
    }

    /**
     * Rewrites a date-time string as "MM/dd/yyyy hh:mm AM/PM"; for example "2018-09-25 17:05:00"
     * becomes "09/25/2018 05:05 PM".
     */
    public static String formatDate12(String times) {
        if (times == null || times.isEmpty()) {
            return "";
        }
        LocalDateTime localDateTime = null;
        ZonedDateTime zonedDateTime = null;
        try {
            localDateTime = LocalDateTime.parse(times, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (DateTimeParseException ex) {
            // The fallback accepts ISO text with a zone or offset; if this parse also fails, its
            // DateTimeParseException leaves the method uncaught.
            zonedDateTime = ZonedDateTime.parse(times, DateTimeFormatter.ISO_ZONED_DATE_TIME);
        }
        if (localDateTime == null && zonedDateTime == null) {
            return "";
        }

        // For the zoned form the wall-clock fields in the string's own zone are used; no
        // conversion to the device zone takes place.
        int year = localDateTime != null ? localDateTime.getYear() : zonedDateTime.getYear();
        // ordinal() is zero-based, so adding 1 gives the usual month number 1..12.
        int month = (localDateTime != null ? localDateTime.getMonth() : zonedDateTime.getMonth()).ordinal() + 1;
        int day = localDateTime != null ? localDateTime.getDayOfMonth() : zonedDateTime.getDayOfMonth();
        int hh = localDateTime != null ? localDateTime.getHour() : zonedDateTime.getHour();
        int mm = localDateTime != null ? localDateTime.getMinute() : zonedDateTime.getMinute();
        int ss = localDateTime != null ? localDateTime.getSecond() : zonedDateTime.getSecond();
        String am = hh >= 12 ? "pm" : "am";
        // Maps the 24-hour value to a 12-hour clock: 0 becomes 12, 13 becomes 1, and 12 stays 12
        // with "pm".
        int hh12 = hh % 12 > 0 ? hh % 12 : 12;
        String input = "MM/dd/yyyy hh:mm a";
        // "yyyy" is replaced first so the later "yy" step has nothing left to match; the
        // replacements are case-sensitive, so "MM" takes the month and "mm" the minutes.
        return input.replace("yyyy", String.valueOf(year))
                .replace("yy", String.valueOf(year).substring(2))
                .replace("MM", month < 10 ? "0" + month : String.valueOf(month))
                .replace("dd", day < 10 ? "0" + day : String.valueOf(day))
                .replace("hh", hh12 < 10 ? "0" + hh12 : String.valueOf(hh12))
                .replace("mm", mm < 10 ? "0" + mm : String.valueOf(mm))
                .replace("ss", ss < 10 ? "0" + ss : String.valueOf(ss))
                .replace("A", am.toUpperCase()).replace("a", am.toUpperCase());
    }

    public static long getFuture30mTimeOrEstimatesTime(String estimatesMiniteTime) {
        long now = System.currentTimeMillis();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(now);
        // An empty or null string means 30 minutes; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        date.add(Calendar.MINUTE, !TextUtils.isEmpty(estimatesMiniteTime) ? Integer.parseInt(estimatesMiniteTime) : 30);
        return date.getTimeInMillis();
    }

    public static OffsetDateTime getOffsetDateTime(long time, String zoneOffset) {
        int hours = StringUtils.stringToInt(zoneOffset, 0);
        // Only whole-hour offsets are supported; ZoneOffset.ofHours throws DateTimeException
        // outside -18..18.
        return getOffsetDateTime(time, ZoneOffset.ofHours(hours));
    }

    public static OffsetDateTime getOffsetDateTime(long time, int zoneOffset) {
        ZoneOffset zoneOffset1 = ZoneOffset.ofHours(zoneOffset);
        return getOffsetDateTime(time, zoneOffset1);
    }

    public static OffsetDateTime getOffsetDateTime(long time, ZoneOffset zoneOffset) {
        Instant offsetInstant = Instant.ofEpochMilli(time);
        // The same instant is kept; only the field view changes, so 0 with offset +8 reads
        // 1970-01-01T08:00+08:00.
        return offsetInstant.atOffset(zoneOffset);
    }

    /**
     * 获取美国东部时间
     */
    public static long getNorthAmericaEasternTime() {
        ZonedDateTime zonedDateTime = ZonedDateTime.now(ZoneId.of("America/New_York"));
        Instant instant = zonedDateTime.toInstant();
        // An Instant carries no zone, so these millis are the current epoch millis whatever zone
        // was used to read the clock.
        return instant.toEpochMilli();
    }

    /**
     * 获取美国太平洋时间
     */
    public static long getNorthAmericaPacificTime() {
        ZonedDateTime zonedDateTime = ZonedDateTime.now(ZoneId.of("America/Los_Angeles"));
        Instant instant = zonedDateTime.toInstant();
        // Like the other zone helpers, the zone only affects the intermediate ZonedDateTime, not
        // the returned epoch millis.
        return instant.toEpochMilli();
    }

    /**
     * 获取美国中部时间
     */
    public static long getNorthAmericaCentralTime() {
        ZonedDateTime zonedDateTime = ZonedDateTime.now(ZoneId.of("America/Chicago"));
        Instant instant = zonedDateTime.toInstant();
        return instant.toEpochMilli();
    }

    /**
     * 获取美国山地時間
     */
    public static long getNorthAmericaMountainTime() {
        ZonedDateTime zonedDateTime = ZonedDateTime.now(ZoneId.of("America/Denver"));
        Instant instant = zonedDateTime.toInstant();
        return instant.toEpochMilli();
    }


    public static String getMonthName(int month) {
        String name = "";
        // Month is one-based here; any value outside 1..12 returns an empty string.
        switch (month) {
            case 1:
                name = ResourcesUtils.getString(R.string.january2);
                break;
            case 2:
                name = ResourcesUtils.getString(R.string.february2);
                break;
            case 3:
                name = ResourcesUtils.getString(R.string.march2);
                break;
            case 4:
                name = ResourcesUtils.getString(R.string.april2);
                break;
            case 5:
                name = ResourcesUtils.getString(R.string.may2);
                break;
            case 6:
                name = ResourcesUtils.getString(R.string.june2);
                break;
            case 7:
                name = ResourcesUtils.getString(R.string.july2);
                break;
            case 8:
                name = ResourcesUtils.getString(R.string.august2);
                break;
            case 9:
                name = ResourcesUtils.getString(R.string.september2);
                break;
            case 10:
                name = ResourcesUtils.getString(R.string.october2);
                break;
            case 11:
                name = ResourcesUtils.getString(R.string.november2);
                break;
            case 12:
                name = ResourcesUtils.getString(R.string.december2);
                break;
        }

        return name;
    }

    /**
     * Returns -1, 0 or 1 rather than a raw difference, so two longs can be compared without an int
     * overflow from subtraction.
     */
    public static int compare(long valueA, long valueB) {
        if (valueA < valueB) {
            return -1;
        } else if (valueA == valueB) {
            return 0;
        } else {
            return 1;
        }
    }

}
