/*
 * Lists order label categories, each with a string resource id for its label and a sort key that
 * OnlineOrderSortDefine reads.
 */
package com.evrivex.order.online.state

import com.evrivex.order.R

enum class OrderLabelCategory(
    val text: Int,
    val sortKey: String
) {
    Channel(
        R.string.label_order_channel,
        ""
    ),
    /**
     * Number, OrderTime, EstimatesTime and TotalMoney are the only constants with non-empty sort
     * keys; Channel and OrderType also share one label resource.
     */
    Number(
        R.string.order_no,
        "t1.order_sort"
    ),
    OrderType(
        R.string.label_order_channel,
        ""
    ),
    OrderTime(
        R.string.order_time_start,
        "t1.create_time"
    ),
    EstimatesTime(
        R.string.order_estimates_time,
        "t1.estimates_time"
    ),
    Customer(
        R.string.order_customer,
        ""
    ),
    TotalMoney(
        R.string.order_total_amount,
        "t1.total_amount"
    ),
    PayType(
        R.string.pay_mode,
        ""
    ),
    OrderStatus(
        R.string.order_status,
        ""
    ),
    PayStatus(
        R.string.label_pay_status,
        ""
    )
}
