package com.evrivex.order.utils.payment

/**
 * 支付平台类型枚举
 * 与 [CardResultBean.paymentPlatformType] 对应，1=PAX，2=Clover。
 */
enum class PlatformType(val value:Int) {
    /** 未设置 */
    UNKNOWN(0),
    /** PAX */
    PAX(1),
    /** Clover */
    CLOVER(2),
    /** CodePay */
    CODE_PAY(3),
    /** IDTech */
    ID_TECH(4)
}
