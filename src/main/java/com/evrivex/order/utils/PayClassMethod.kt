/*
 * Groups payment methods into cash, other and member balance. Each method carries its labels in
 * English and Chinese, such as "Pay In Cash" and "现金支付" for cash.
 */
package com.evrivex.order.utils

enum class PayClassMethod(val list: MutableList<String>) {
    PAY_BY_CASH(
        mutableListOf(
            "Pay In Cash",
            "现金支付"
        )
    ),
    PAY_BY_OTHER(
        mutableListOf(
            "Other Payments",
            "其他支付"
        )
    ),
    PAY_BY_MEMBER(
        mutableListOf(
            "Pay With Balance",
            "余额支付"
        )
    );
}
