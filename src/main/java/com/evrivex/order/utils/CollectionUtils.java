/*
 * Offers one null-safe check that treats a null collection like an empty one.
 */
package com.evrivex.order.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtils {
    /**
     * 判断集合为null或者为空
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return (collection == null || collection.isEmpty());
    }
}
