package com.calvotro.payment.kernel

import com.calvotro.payment.transaction.emv.CardReadMode

/**
 * @suppress Used internally.
 */
data class DetectParam(
    val amount: Long,
    val type: TransactionKind,
    val currencyCode: Int,
    val currencyExponent: Int,
    val ctlsMode: CtlsMode,
    val supportedModes: List<CardReadMode>,
    val isFinalAmountPending: Boolean,
    val isUseLastSwipeCardData: Boolean,
    val useZeroCvmLimit: Boolean,
    val params: Map<String, String>,
    val regionalProcessor: CardContext,
    var transarmorKeyId: String?,
    val dataReadMode: DataReadMode,
) {
}
