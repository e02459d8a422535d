package com.calvotro.sdk.gosdk.payment.domain.model

import com.calvotro.sdk.gosdk.model.Payment

/**
 * The approved payment of a card sale.
 */
data class CardTransactionResult(val payment: Payment)
