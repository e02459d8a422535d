/*
 * Logs a failed payment update as a warning and answers with an UpdatedCardPayment marked false
 * instead of passing the error on.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.common.log.LogFacade
import com.calvotro.payment.reader.model.PaymentUpdate
import com.calvotro.sdk.v3.payments.UpdatedCardPayment
import java.util.concurrent.atomic.AtomicReference

// A failed payment update leaves the stored update's payment as it was.
internal class ApprovalErrorStep(private val authResult: AtomicReference<PaymentUpdate>) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(error: Any?): Any? {
        LogFacade.logWarn(ApprovalErrorStep::class.java, "Payment update failed: %s", (error as Throwable).message)
        // A null stored update gives a null payment id.
        return UpdatedCardPayment(authResult.get()?.paymentId, false)
    }
}
