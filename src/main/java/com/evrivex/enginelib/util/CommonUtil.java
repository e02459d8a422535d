/*
 * Groups stateless helpers for the engine: empty-value fallbacks, time and ID generation, lenient
 * number and date parsing, money and phone formatting, and descending sorts for statistics. The
 * one exception is createSequence, which keeps a shared AtomicLong so that its results strictly
 * increase within the process.
 */
package com.evrivex.enginelib.util;

import android.text.TextUtils;

import com.evrivex.enginelib.business.bean.GoodsStatsInfoBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 通用工具：空值兜底、ID/时间/序号生成、数字与时间解析、排序
 */
public class CommonUtil {

    /**
     * Last value handed out by createSequence, shared by all threads and starting at 0.
     */
    private static final AtomicLong lastSequence = new AtomicLong();

    /**
     * 为空时返回默认值
     */
    public static String checkNull(String value, String def) {
        // TextUtils.isEmpty treats null and "" as empty but not whitespace, so " " is returned
        // unchanged.
        return TextUtils.isEmpty(value) ? def : value;
    }

    public static String checkNull(String value) {
        return checkNull(value, "");
    }

    /**
     * 当前时间戳(毫秒)
     */
    public static long createTime() {
        return System.currentTimeMillis();
    }

    public static long createMillisTime() {
        return System.currentTimeMillis();
    }

    /**
     * 新的唯一ID
     */
    public static String createId() {
        return UUID.randomUUID().toString();
    }

    /**
     * 排序序号：按时间递增，同一毫秒内也不重复
     */
    public static long createSequence() {
        // Compare-and-set loop: next is the current time unless that does not exceed the last
        // value. With last = 1000 and now = 1000, next is 1001. If another thread changed last in
        // between, the CAS fails and the loop retries with the fresh value, so no two callers get
        // the same number even if the clock moves back.
        long now = System.currentTimeMillis();
        while (true) {
            long last = lastSequence.get();
            long next = Math.max(now, last + 1);
            if (lastSequence.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    /**
     * 展示用订单号：每天从1开始，1到999循环
     */
    public static String createOrderNoShow() {
        // Delegates to BoundedDailyCounterUtil and converts its number to text.
        return String.valueOf(BoundedDailyCounterUtil.INSTANCE.getAndIncrementNo());
    }

    public static int tryParse(String value, int def) {
        try {
            // Any exception, including the NullPointerException from trim on a null value, yields
            // def; the trim lets " 42 " parse as 42. The long and double overloads below follow
            // the same rule.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long tryParse(String value, long def) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static double tryParse(String value, double def) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 解析整数，非数字返回0
     */
    public static int parseNumber(String value) {
        return tryParse(value, 0);
    }

    /**
     * 金额保留两位小数
     */
    public static String formatToNumber(BigDecimal value) {
        if (value == null) {
            return "0.00";
        }
        // HALF_UP rounds 2.345 to 2.35 and 2.344 to 2.34; toPlainString avoids exponent notation
        // for very large or small amounts.
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 时间参数：毫秒数字，或 "yyyy-MM-dd HH:mm:ss"；无法解析返回0
     */
    public static long filterTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // A purely numeric string is taken as epoch milliseconds; anything else falls back to
            // the date pattern.
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return parseDate(time.trim(), "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * 时间参数 "yyyy-MM-dd HH:mm:ss.SSS"；无法解析返回0
     */
    public static long filterMilliTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        return parseDate(time.trim(), "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * A new non-lenient formatter per call means no SimpleDateFormat is shared between threads,
     * and out-of-range fields such as month 13 are rejected. It uses the default time zone. parse
     * may stop before the end of the text, so characters after a successful match are ignored.
     */
    private static long parseDate(String time, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 本机SN
     */
    public static String getSN() {
        return AppUtils.getDeviceSn();
    }

    /**
     * 按值从大到小取前limit个
     */
    public static Map<String, Long> sortByValue(Map<String, Long> map, int limit) {
        // Collections.sort is stable, so equal values keep the map's iteration order, and the
        // LinkedHashMap preserves the sorted order. A limit of 0 or less gives an empty map.
        List<Map.Entry<String, Long>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, (a, b) -> Long.compare(b.getValue(), a.getValue()));
        Map<String, Long> result = new LinkedHashMap<>();
        for (Map.Entry<String, Long> entry : entries) {
            if (result.size() >= limit) {
                break;
            }
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * 商品销售排行：sortType 1 按金额，其他按销量，从大到小
     */
    public static List<GoodsStatsInfoBean.TopGoodsBean> sortByValue(int sortType, Map<String, GoodsStatsInfoBean.TopGoodsBean> map) {
        List<GoodsStatsInfoBean.TopGoodsBean> list = new ArrayList<>(map.values());
        if (sortType == 1) {
            // Prices are compared as BigDecimal, so "10.5" ranks above "9.99" numerically rather
            // than as text; a null or empty price counts as 0.
            Collections.sort(list, (a, b) -> new BigDecimal(checkNull(b.price, "0")).compareTo(new BigDecimal(checkNull(a.price, "0"))));
        } else {
            Collections.sort(list, (a, b) -> Long.compare(b.sales, a.sales));
        }
        return list;
    }

    /**
     * 10位号码显示为 (xxx) xxx-xxxx，其他原样返回
     */
    public static String formatPhoneNum(String phone) {
        if (phone == null) {
            return "";
        }
        // Non-digits are stripped before counting, so "555.123.4567" becomes "(555) 123-4567";
        // other lengths return the original text, not the digits.
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 10) {
            return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
        }
        return phone;
    }

    /**
     * 隐藏号码中间四位
     */
    public static String hidenPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        // The four masked characters are centred. For 11 characters start is 3, keeping 3 before
        // the mask and 4 after; for 7 characters start is 1, keeping 1 and 2.
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    /**
     * 会员折扣显示为百分比
     */
    public static String discount(String discount) {
        if (TextUtils.isEmpty(discount)) {
            return "";
        }
        try {
            // stripTrailingZeros turns "85.50" into "85.5%", and toPlainString keeps "100" from
            // becoming 1E+2. Text that is not a number is returned unchanged, without the percent
            // sign.
            return new BigDecimal(discount).stripTrailingZeros().toPlainString() + "%";
        } catch (NumberFormatException e) {
            return discount;
        }
    }
}
