/*
 * Gift card pay response; getFirstPaymentId returns the id of the first payment entry.
 */
package com.evrivex.order.giftcard.bean

/**
 * [CreateGiftCardVO]description: 创建礼品卡支付响应类
 */
data class CreateGiftCardVO(
    val giftCardId: Int,
    val giftOrderVO: GiftOrderVO,
    val paymentVOS: List<MultiplePayDTO>
) {
    /**
     * 获取支付单号
     *
     * @return 返回支付单号
     */
    fun getFirstPaymentId(): String {
        // An empty list yields "" instead of failing on index 0.
        return if (paymentVOS.isEmpty()) {
            ""
        } else {
            paymentVOS[0].id
        }
    }
}
