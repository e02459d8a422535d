/*
 * Chooses where the tip comes from before online authorization. AuthRequestSender reads the pair's
 * first value as a Long tip and its second as a map.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.payment.reader.model.ReaderConfig
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import io.reactivex.Single

// Pairs the tip amount with the reader's additional data.
internal class PinPairStep(
    private val request: CardChargeRequest,
    private val processor: TransactionServiceBinder
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(config: Any?): Any? {
        val readerConfig = config as ReaderConfig
        val single: Single<Pair<*, *>>
        // A null o() counts as false and skips the tip request.
        if (request.o() == true) {
            val tipRequest = processor.transactionApi.requestTip()
            val combine = TipResultMapper(readerConfig)
            single = tipRequest.map { combine.invoke(it) as Pair<*, *> }
        } else {
            single = Single.just(Pair(request.e(), readerConfig.additionalData()))
        }
        return single
    }
}
