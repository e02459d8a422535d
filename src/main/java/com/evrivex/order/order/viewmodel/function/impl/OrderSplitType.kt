package com.evrivex.order.order.viewmodel.function.impl

/**
 * 支付拆分类型。
 */
enum class OrderSplitType {
    /** 未选择拆分方式。 */
    UNSPLIT,

    /** 按商品拆分。 */
    GOODS,

    /** 按金额拆分。 */
    AMOUNT
}
