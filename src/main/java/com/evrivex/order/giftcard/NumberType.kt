package com.evrivex.order.giftcard

/**礼品卡相关，数字键盘类型**/
enum class NumberType {
    /**卡号输入**/
    CARDNUMBER,

    /**奖励金额**/
    BONUS,

    /**购买金额**/
    AMOUNT,
    /**
     * Entries added at the end keep existing ordinal values unchanged.
     */
    BALANCE
}
