/*
 * Handles the approval step of a card charge: any reader message other than an approval passes
 * through untouched. An approval is stored in the shared authorization reference and saved through
 * the transaction API. Unless the flow is cancelling, a payment update built from the stored
 * PaymentUpdate follows, and its outcome lands in the shared final-result reference. The original
 * reader message is emitted last, so downstream sees the same message on either path.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.common.log.LogFacade
import com.calvotro.payment.charge.status.FlowStatus
import com.calvotro.payment.reader.model.ApprovedMessage
import com.calvotro.payment.reader.model.Authorization
import com.calvotro.payment.reader.model.MessageType
import com.calvotro.payment.reader.model.PaymentUpdate
import com.calvotro.payment.reader.model.ReaderMessage
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import com.calvotro.sdk.v3.payments.UpdatedCardPayment
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicReference

internal class ApprovalHandler(
    private val processor: TransactionServiceBinder,
    private val authorization: AtomicReference<Authorization>,
    private val request: CardChargeRequest,
    private val authResult: AtomicReference<PaymentUpdate>,
    private val finalResult: AtomicReference<UpdatedCardPayment>
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(message: Any?): Any? {
        val readerMessage = message as ReaderMessage
        // Non-approval messages are re-emitted as they are, so this handler can sit in a flatMap
        // over every reader message.
        if (readerMessage.type() != MessageType.APPROVED) {
            return Observable.just(readerMessage)
        }
        LogFacade.logInfo(TransactionServiceBinder::class.java, "Received approval, flow status is %s", processor.flowStatus.value)
        val approval = readerMessage as ApprovedMessage
        (authorization as AtomicReference<Any?>).set(approval.authorization())
        val api = processor.transactionApi
        val externalId = request.a()
        val saveAuthorization = api.saveAuthorization(externalId ?: "", approval.authorization() as Authorization)
        val observable: Observable<ReaderMessage>
        // Both conditions are read when invoke runs, not when the returned observable is
        // subscribed. ResponseRouter fills authResult on GO_ONLINE when z() is true.
        if (processor.flowStatus.value != FlowStatus.CANCELLING && authResult.get() != null) {
            val updateApi = processor.transactionApi
            val paymentId: String = request.s().getPaymentId()
            val update: PaymentUpdate = authResult.get()
            val updates = updateApi.updatePayment(paymentId, update)
            val toPayment = ApprovalMapStep(authResult)
            val mapped = updates.map { toPayment.invoke(it) as UpdatedCardPayment }
            val onError = ApprovalErrorStep(authResult)
            // A failed update is turned into a value by ApprovalErrorStep instead of propagating
            // the error downstream.
            val recovered = mapped.onErrorReturn { onError.invoke(it) as UpdatedCardPayment }
            val onPayment = ApprovalNextStep(finalResult)
            // ApprovalNextStep sees each payment, and the payments are then discarded. Only
            // completion matters here, after which the reader message is emitted.
            observable = recovered.doOnNext { onPayment.invoke(it) }
                .ignoreElements()
                .andThen(Observable.just(readerMessage))
        } else {
            observable = Observable.just(readerMessage)
        }
        // The update chain is subscribed only after saveAuthorization completes. If saving fails,
        // no update is attempted and that error propagates.
        return saveAuthorization.andThen(observable)
    }
}
