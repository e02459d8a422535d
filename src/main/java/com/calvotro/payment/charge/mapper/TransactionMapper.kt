package com.calvotro.payment.charge.mapper

import com.calvotro.core.api.payments.TransactionSettings
import com.calvotro.core.api.terminal.fd40.TerminalParams
import com.calvotro.payment.charge.util.RequestMapper
import com.calvotro.payment.kernel.model.PaymentAttributes
import com.calvotro.payment.reader.model.CardDetails
import com.calvotro.payment.reader.model.CardTransactionData
import com.calvotro.payment.reader.model.PaymentUpdate
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import com.calvotro.sdk.v3.payments.PendingCardPayment

/**
 * Builds the parts of an online authorization from the charge request and the card data the reader read.
 */
object TransactionMapper {
    fun totalAmount(amount: Long, tipAmount: Long?): Long = RequestMapper.totalAmount(amount, tipAmount)

    fun toCardDetails(cardData: CardTransactionData): CardDetails = CardDetails(cardData.eventType.name, cardData.readerSerial)

    fun toPaymentUpdate(payment: PendingCardPayment, cardData: CardTransactionData): PaymentUpdate = PaymentUpdate(payment.getPaymentId(), cardData)

    /** The reader's additional data as text, without null keys or values. */
    fun toAdditionalData(data: Map<*, *>?): Map<String, String> =
        data.orEmpty().entries.mapNotNull { (key, value) -> if (key != null && value != null) key.toString() to value.toString() else null }.toMap()

    /** The additional data, then how the card was read, on which reader, for which charge. */
    fun toPaymentAttributes(request: CardChargeRequest, cardData: CardTransactionData, additionalData: Map<String, String>): PaymentAttributes =
        PaymentAttributes(LinkedHashMap(additionalData).apply {
            put("entry", cardData.eventType.name)
            cardData.readerSerial?.let { put("reader_serial", it) }
            request.a()?.let { put("external_id", it) }
        })

    fun toTransactionSettings(settings: Map<String, String>?): TransactionSettings =
        TransactionSettings().apply { terminalParameters = TerminalParams().apply { settings?.let { params.putAll(it) } } }
}
