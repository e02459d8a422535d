/*
 * Forwards JSON parsing and serialization unchanged to com.evrivex.clientlib.GsonUtil, so all
 * behavior is defined there.
 */
package com.evrivex.clientlib.util;

import java.lang.reflect.Type;

public class GsonUtil {
    public static <T> T fromJson(String json, Type type) {
        return com.evrivex.clientlib.GsonUtil.fromJson(json, type);
    }

    public static String jsonToString(Object obj) {
        return com.evrivex.clientlib.GsonUtil.jsonToString(obj);
    }
}
