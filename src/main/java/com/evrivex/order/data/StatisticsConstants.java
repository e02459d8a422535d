/*
 * Shares one relative request path and two flag keys as implicitly static final string constants.
 */
package com.evrivex.order.data;

public interface StatisticsConstants {
    String STATISTICS_LOG_URL= "template/onlineshop/v2/reportEventList";
    String ONLY_ORDER_SWIPE_ZERO = "only_order_swipe_zero";
    String ALL_ORDER_SWIPE_ZERO = "all_order_swipe_zero";

}
