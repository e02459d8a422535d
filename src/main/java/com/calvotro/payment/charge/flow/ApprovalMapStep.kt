package com.calvotro.payment.charge.flow

import com.calvotro.payment.reader.model.PaymentUpdate
import com.calvotro.sdk.v3.payments.UpdatedCardPayment
import java.util.concurrent.atomic.AtomicReference

// The payment updated with the card: the id the update answers, else the stored update's payment.
internal class ApprovalMapStep(private val authResult: AtomicReference<PaymentUpdate>) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(updatedId: Any?): Any? = UpdatedCardPayment(updatedId as String? ?: authResult.get()?.paymentId, true)
}
