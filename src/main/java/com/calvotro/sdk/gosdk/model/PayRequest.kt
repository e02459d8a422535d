package com.calvotro.sdk.gosdk.model

/**
 * A card sale to run on the reader: amount in cents; tipAmount is sent only when isTipAmountSet.
 */
data class PayRequest(val amount: Long, val isAutoTipAdjust: Boolean, val isTipAmountSet: Boolean) {
    var tipAmount: Long? = null
}
