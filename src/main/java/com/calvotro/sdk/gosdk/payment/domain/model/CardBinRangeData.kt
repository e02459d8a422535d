package com.calvotro.sdk.gosdk.payment.domain.model

/**
 * What the BIN service answers about a card's BIN range.
 */
class CardBinRangeData
