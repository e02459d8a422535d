/*
 * Mutable holder that groups the merchant, cash payout, signature and printer-name sections of a
 * cash payout print.
 */
package com.evrivex.order.printer

/**
 * Every property defaults to null, so a model can be built empty and filled in later.
 */
data class CashPayoutPrintModel(
    var merchantInfo: OrderTicketPrintModel.MerchantInfo? = null,
    var cashPayoutInfo: CommonInfo? = null,
    var signatureInfo: CommonInfo? = null,
    var printerNameInfo: CommonInfo? = null,
    var ticketConfig: Any? = null,
    var extendJson: Any? = null,
)
