/*
 * Answers a reader refund message by sending a REFUNDED host response. Each reply the gateway
 * emits goes through RefundMapStep, which is bound to the original refund message.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.payment.reader.model.HostResponseData
import com.calvotro.payment.reader.model.ReaderMessage
import com.calvotro.payment.reader.model.RefundMessage
import com.calvotro.payment.reader.model.ResponseStatus

internal class RefundHandler(
    private val processor: TransactionServiceBinder
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(message: Any?): Any? {
        val result = message as RefundMessage
        val gateway = processor.gateway
        val hostResponse = result.hostResponse()
        // Missing host response data is replaced with a default-constructed HostResponseData.
        val responses = gateway.sendHostResponse(
            processor.createHostResponse(ResponseStatus.REFUNDED, hostResponse ?: HostResponseData(), true)
        )
        val toMessage = RefundMapStep(result)
        return responses.map { toMessage.invoke(it) as ReaderMessage }
    }
}
