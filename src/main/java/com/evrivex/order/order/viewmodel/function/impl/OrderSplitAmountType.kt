package com.evrivex.order.order.viewmodel.function.impl

/**
 * 拆单金额模式
 */
enum class OrderSplitAmountType {
    /** 未知模式 */
    UNKNOWN,

    /** 按金额拆单 */
    AMOUNT,

    /** 按比例拆单 */
    PERCENTAGE
}
