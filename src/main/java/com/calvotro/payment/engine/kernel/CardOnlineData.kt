package com.calvotro.payment.engine.kernel

/**
 * The card data the kernel hands over when a transaction goes online: masked number, brand and EMV tags.
 */
class CardOnlineData(val maskedPan: String, val brand: String, val tags: Map<String, String>) {
    var tippableAmount: TippableAmount? = null
        @JvmName("assignTippableAmount") private set

    fun setTippableAmount(amount: TippableAmount?) {
        tippableAmount = amount
    }
}
