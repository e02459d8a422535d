/*
 * Names the kinds of payment record by integer code. getRecordType resolves a possibly null code
 * and returns NO_DEFINE when nothing matches.
 */
package com.evrivex.enginelib.business.bean.enumtype

// 支付凭证类型枚举
enum class PaymentRecordTypeEnum(val type: Int, val desc: String) {

    NO_DEFINE(-1, "noDefine"),
    /**
     * desc holds the label SALE, not the constant name.
     */
    PAYMENT(1, "SALE"),
    REFUND(2, "REFUND"),
    VOID(3, "VOID");

}

fun getRecordType(type: Int?): PaymentRecordTypeEnum {
    for (prte in PaymentRecordTypeEnum.values()) {
        if (type == prte.type) {
            return prte
        }
    }
    return PaymentRecordTypeEnum.NO_DEFINE
}
