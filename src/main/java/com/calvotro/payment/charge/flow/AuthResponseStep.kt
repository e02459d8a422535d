package com.calvotro.payment.charge.flow

import com.calvotro.payment.kernel.PaymentStatus2
import com.calvotro.payment.kernel.model.AuthResponse
import com.calvotro.payment.reader.model.ApprovedMessage
import com.calvotro.payment.reader.model.Authorization
import com.calvotro.payment.reader.model.MessageType
import com.calvotro.payment.reader.model.PinRequiredMessage
import com.calvotro.payment.reader.model.ReaderMessage
import java.util.concurrent.atomic.AtomicReference

// Maps the gateway's authorization response to a reader message: paid is an approval, anything else a decline. The
// stored PIN request is used up by the authorization.
internal class AuthResponseStep(
    private val processor: TransactionServiceBinder,
    private val pinRequest: AtomicReference<PinRequiredMessage>
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val response = value as AuthResponse
        pinRequest.set(null)
        if (response.status() != PaymentStatus2.PAID) {
            return ReaderMessage(MessageType.DECLINED)
        }
        return ApprovedMessage(Authorization(response.paymentId() ?: "", response.paymentRecord()?.card?.authCode))
    }
}
