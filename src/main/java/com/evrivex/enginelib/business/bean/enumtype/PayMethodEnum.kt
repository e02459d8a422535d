/*
 * Lists payment methods by integer code, and getPayMethodType maps a possibly null code back to
 * its constant. Null or unlisted codes give NO_DEFINE.
 */
package com.evrivex.enginelib.business.bean.enumtype

// 支付方式枚举
enum class PayMethodEnum(val type: Int, val desc: String) {
    NO_DEFINE(-1, "noDefine"),
    CASH(1,"cash"),         //现金
    OTHER(4,"other"),       //其他
    CARD(6,"card"),         //刷卡（银行卡）
    FREE(7,"free"),         //免单（不给钱）
    GIFT_CARD(8,"gift card"),   //消费礼品卡（刷th存入的礼品卡）
    GIVE_GIFT_CARD(9,"give gift card"),   //赠送礼品卡
    GIFT_CARD_FACTOR4(15,"gift card factor4");   //礼品卡4规则（没有礼品卡时先存入再消费）
}

/**
 * Scans every constant in turn, so codes 2, 3 and 5 resolve to NO_DEFINE.
 */
fun getPayMethodType(type: Int?): PayMethodEnum {
    for (pme in PayMethodEnum.values()) {
        if (type == pme.type) {
            return pme
        }
    }
    return PayMethodEnum.NO_DEFINE
}
