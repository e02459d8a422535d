/*
 * Lists the default payment methods. Each one holds two names, English first and Chinese second,
 * and both carry the same "&_&_" prefix.
 */
package com.evrivex.order.utils

enum class DefaultPayMethod(val list: List<String>) {

    // 普通支付方式
    SWIPE_BANK_CARD(mutableListOf("&_&_Swipe_Bank_Card", "&_&_银行卡刷卡")),

    SMART_POS(mutableListOf("&_&_Smart_POS", "&_&_智能POS")),

    CASH(mutableListOf("&_&_Cash", "&_&_现金")),

    // 会员消费
    PAY_BY_MEMBER(mutableListOf("&_&_Pay_With_Balance", "&_&_余额支付")),

    // 免单
    FREE(mutableListOf("&_&_Free", "&_&_免单")),

    // 礼品卡
    GIFT_CARD(mutableListOf("&_&_Gift_Card", "&_&_礼品卡")),

    // 礼品卡 Factor4
    GIFT_CARD_FACTOR4(mutableListOf("&_&_Factor4", "&_&_Factor4")),

    // 赠送礼品卡
    GIVE_GIFT_CARD(mutableListOf("&_&_Give_Gift_Card", "&_&_赠送礼品卡")),

    // 其他
    OTHER(mutableListOf("&_&_Other", "&_&_其他")),

}
