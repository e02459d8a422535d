package com.evrivex.order.order.viewmodel.function.impl

/**
 * 单笔优惠
 */
enum class OrderDiscountMethod {
    /**
     * A single-order discount holds exactly one of these modes.
     */
    NO_DISCOUNT,  // 无优惠
    DISCOUNT_BY_AMOUNT,  // 直接优惠金额
    DISCOUNT_BY_PERCENTAGE,         // 优惠折扣
}
