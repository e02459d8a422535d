package com.calvotro.payment.reader.model

/**
 * The card data read for a payment made before the card was read, sent to update that payment.
 */
class PaymentUpdate(val paymentId: String?, val cardData: CardTransactionData)
