package com.evrivex.order.online.bean

/**
 * Card-payment page amounts kept as strings, plus payment records; every field has a default.
 */
class CreditCardPageData(
    val cardPrice: String = "0",
    val gTip: String = "0",
    val tip: String = "0",
    val total: String = "",
    val paymentRecordList: List<PaymentRecordCompact> = listOf()
)
