/*
 * Measures elapsed time per string tag using SystemClock.uptimeMillis, which does not count deep
 * sleep. start records a tag's first start time. end returns the elapsed milliseconds as a string
 * and forgets the tag, or returns "0" if the tag was never started. reset forgets all tags.
 */
package com.evrivex.order.mvp.presenter;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class UMPresenterImpl {

    private final Map<String, Long> time = new HashMap<>();


    /**
     * A repeated start keeps the original time, so the measurement runs from the first call.
     */
    public void start(String tag) {
        if (!time.containsKey(tag)) {
            time.put(tag, SystemClock.uptimeMillis());
        }
    }

    public void reset() {
        time.clear();
    }

    public String end(String tag) {
        if (time.containsKey(tag)) {
            // Example: start at 5000 and end at 5250 returns "250". Removing the tag lets the next
            // start begin a fresh measurement.
            long useTime = SystemClock.uptimeMillis() - time.get(tag);
            time.remove(tag);
            return String.valueOf(useTime);
        }
        return "0";
    }

    public void orderUserTime() {
        // Ends the "order_12" timer only if it is running, which also removes it.
        if (time.containsKey("order_12")) {
            Map<String, String> map = new HashMap<>();
            map.put("orderUseTime", end("order_12"));
        }
    }

    public void payComplete() {
        Map<String, String> map = new HashMap<>();
        // Ends "pay_21" even if it was never started, in which case the value is "0".
        String s = end("pay_21");
        map.put("payUseTime", s);
    }

    public static void payCardNum() {
    }

    public static void TABLE_PAY() {
    }

    public static void TABLE_PAY_ORDER() {
    }


    public static void TABLE_CHANGE() {
    }


    public static void TABLE_NUM() {
    }

    public static void storageCount() {
    }

    public static void TABLE_AREA() {
    }

    public static void TABLE_STATE(int tableType) {
    }

    public static void TABLE_EXTEA() {
    }

}
