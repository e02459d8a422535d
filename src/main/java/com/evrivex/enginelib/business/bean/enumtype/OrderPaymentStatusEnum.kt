/*
 * Order payment states keyed by integer status; NO_DEFINE (-1) is the fallback for unknown
 * statuses.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * Payment Status 支付状态枚举
 */
enum class OrderPaymentStatusEnum(val status :Int, val desc: String) {

    NO_DEFINE(-1, "noDefine"),
    UNPAID(1, "unPaid"),
    PARTIAL_PAID(2,  "partialPaid"),
    PARTIAL_REFUND(3,  "partialRefund"),
    FULL_REFUND(4, "fullRefund"),
    FULL_PAID(5,  "fullPaid")
}
