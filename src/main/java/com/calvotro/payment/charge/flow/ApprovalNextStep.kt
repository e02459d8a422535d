package com.calvotro.payment.charge.flow

import com.calvotro.sdk.v3.payments.UpdatedCardPayment
import java.util.concurrent.atomic.AtomicReference

// Keeps the updated payment as the charge's final result.
internal class ApprovalNextStep(private val finalResult: AtomicReference<UpdatedCardPayment>) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(payment: Any?): Any? {
        finalResult.set(payment as UpdatedCardPayment)
        return Unit
    }
}
