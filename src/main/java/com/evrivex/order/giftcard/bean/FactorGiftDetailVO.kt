/*
 * Pairs two optional gift card search results, both mutable and starting null.
 */
package com.evrivex.order.giftcard.bean

data class FactorGiftDetailVO(
    var detailGiftVO: GiftCardSearchVO? = null,
    var detailFactorGiftVO: GiftCardSearchVO? = null
)
