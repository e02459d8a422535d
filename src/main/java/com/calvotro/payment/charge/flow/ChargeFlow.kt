/*
 * Assembles the whole charge as one Completable: connect to the reader gateway, start a
 * transaction, then push every reader message through ResponseRouter, PinResultStep and
 * ApprovalHandler in turn via flatMap. The shared atomic references given to the constructor are
 * handed to these steps. Values one step writes, such as the PIN request, pin pad type,
 * transaction id and authorization result, are visible to the next. Errors pass through a recovery
 * step, a report and a final error step, and the returned Completable never signals an error.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.payment.charge.mapper.ChargeRequestMapper
import com.calvotro.payment.reader.model.Authorization
import com.calvotro.payment.reader.model.CardDetails
import com.calvotro.payment.reader.model.PaymentUpdate
import com.calvotro.payment.reader.model.PinRequiredMessage
import com.calvotro.payment.reader.model.ReaderMessage
import com.calvotro.sdk.v3.payment.client.model.ChargeType
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import com.calvotro.sdk.v3.payments.UpdatedCardPayment
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

// Reads the card and passes the reader messages on through authorization and approval.
internal class ChargeFlow(
    private val processor: TransactionServiceBinder,
    private val request: CardChargeRequest,
    private val transactionId: AtomicReference<String>,
    private val pinRequest: AtomicReference<PinRequiredMessage>,
    private val pinPadType: AtomicReference<String>,
    private val authResult: AtomicReference<PaymentUpdate>,
    private val cardDetails: AtomicReference<CardDetails>,
    private val tipAmount: AtomicLong,
    private val authorization: AtomicReference<Authorization>,
    private val finalResult: AtomicReference<UpdatedCardPayment>
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val chargeRequest = value as CardChargeRequest
        // startTransaction is subscribed only after connect completes. A connect failure skips it
        // and goes to the recovery step.
        val connect = processor.gateway.connect()
        val gateway = processor.gateway
        val amount: Long = chargeRequest.b()
        val tip = chargeRequest.e()
        val type: ChargeType = chargeRequest.i()
        val transactionKind = ChargeRequestMapper.toTransactionKind(type)
        val entryModeFlags: Int = chargeRequest.h()
        val entryModes = ChargeRequestMapper.toEntryModes(entryModeFlags)
        // Null flags for card vaulting and offline mode default to false.
        val vaultCard = chargeRequest.n() ?: false
        val offlineEnabled = chargeRequest.x()
        val messages = connect.andThen(
            gateway.startTransaction(
                amount,
                tip,
                transactionKind,
                entryModes,
                vaultCard,
                offlineEnabled = offlineEnabled ?: false,
                cashAdvanceInfo = request.u()
            )
        )
        // A fresh subscribed flag is made on each invoke and shared by the router's online steps
        // for this transaction.
        val onMessage = ResponseRouter(
            pinPadType, processor, pinRequest, chargeRequest, authResult, transactionId, cardDetails, tipAmount, AtomicBoolean()
        )
        // flatMap lets the inner streams of several messages run at the same time, so their
        // outputs can interleave rather than follow message order.
        val routed = messages.flatMap { onMessage.invoke(it) as ObservableSource<ReaderMessage> }
        val onPinResult = PinResultStep(processor, chargeRequest, pinPadType, tipAmount, pinRequest)
        val afterPin = routed.flatMap { onPinResult.invoke(it) as ObservableSource<ReaderMessage> }
        val onApproval = ApprovalHandler(processor, authorization, chargeRequest, authResult, finalResult)
        // Items from each approval observable are dropped, and the flow completes once every
        // message has been processed.
        val completion = afterPin.flatMapCompletable { (onApproval.invoke(it) as Observable<*>).ignoreElements() }
        val recovery = ErrorRecoveryStep(processor, pinPadType, chargeRequest)
        // An error anywhere above is replaced by the Completable that ErrorRecoveryStep returns.
        val recovered = completion.onErrorResumeNext { recovery.invoke(it) as CompletableSource }
        val errorReport = ErrorReportStep(processor)
        // ErrorReportStep sees any error from recovery. gateway.finish() runs only when the
        // recovered stream completes normally; an error skips it and goes to FinalErrorStep.
        val finished = recovered.doOnError { errorReport.invoke(it) }
            .concatWith(processor.gateway.finish())
        val finalError = FinalErrorStep(processor)
        // onErrorComplete swallows any error left after FinalErrorStep, so callers see completion
        // whether or not the charge succeeded.
        return finished.onErrorResumeNext { finalError.invoke(it) as CompletableSource }.onErrorComplete()
    }
}
