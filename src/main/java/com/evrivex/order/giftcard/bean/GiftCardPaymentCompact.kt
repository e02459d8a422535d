/*
 * Puts payment and refund records in one list; a when over both needs no else branch.
 */
package com.evrivex.order.giftcard.bean

import com.evrivex.order.online.bean.OrderRefundVO

sealed class GiftCardPaymentCompact {
    class Pay(val paymentRecord: MultiplePayDTO) : GiftCardPaymentCompact()
    class Refund(val refundVO: OrderRefundVO) : GiftCardPaymentCompact()

}
