package com.calvotro.payment.charge.flow

import com.calvotro.payment.reader.model.RefundMessage

// Each reader reply to the refund's host response stands for the refund.
internal class RefundMapStep(private val refund: RefundMessage) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(reply: Any?): Any? = refund
}
