package com.evrivex.order.utils.oneclick;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards against repeated clicks: check() is true when the same key was checked less than the
 * interval ago, so the caller skips that click.
 */
public class AntiShake {

    private static final long INTERVAL = 500L;

    private static final Map<Object, Long> LAST_CLICK = new HashMap<>();

    public static synchronized boolean check(Object key) {
        return check(key, INTERVAL);
    }

    /** As check(key), with the caller's interval in milliseconds. */
    public static synchronized boolean check(Object key, long interval) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICK.get(key);
        if (last != null && now - last < interval) {
            return true;
        }
        LAST_CLICK.put(key, now);
        return false;
    }
}
