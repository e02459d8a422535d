package com.calvotro.payment.charge.flow

import com.calvotro.payment.reader.model.ReaderConfig

// Pairs the tip the customer chose with the reader's additional data.
internal class TipResultMapper(private val readerConfig: ReaderConfig) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(tip: Any?): Any? = Pair(tip as Long?, readerConfig.additionalData())
}
