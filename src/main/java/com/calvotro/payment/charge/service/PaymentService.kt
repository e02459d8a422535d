/*
 * Declares the payment-service calls of the charge flow: creating, authorizing and charging
 * payments, reversing, voiding, refunding and tip-adjusting them, and also card lookups, QR
 * payments, receipts and settings. Each call hands back an RxJava type: Single where one value
 * follows, Completable where only success or failure follows, and Observable where a stream
 * follows. savePreauth and onBalanceResult are the only calls that return nothing, so they give
 * the caller no completion or error signal. Card data travels either as a CardResponse or as flat
 * string maps.
 */
package com.calvotro.payment.charge.service

import com.calvotro.core.CardType
import com.calvotro.payment.kernel.BalanceResult
import com.calvotro.payment.kernel.CardResponse
import com.calvotro.payment.kernel.PaymentStatus
import com.calvotro.payment.kernel.PreauthResult
import com.calvotro.payment.kernel.ReaderEvent
import com.calvotro.payment.kernel.TransactionKind
import com.calvotro.payments.checkout.DeclineReason
import com.calvotro.sdk.v3.order.VoidReason
import com.calvotro.sdk.v3.payment.client.model.TipAdjustment
import com.calvotro.sdk.v3.payment.client.model.ReaderRequest
import com.calvotro.sdk.v3.payment.client.model.PassThroughRequest
import com.calvotro.sdk.v3.payment.client.model.QrPaymentRequest
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import com.calvotro.sdk.v3.payment.client.model.CreditRequest
import com.calvotro.sdk.v3.payments.Card
import com.calvotro.sdk.v3.payments.TransactionInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The payments the transaction service makes, voids, refunds and adjusts on the merchant's account.
 */
interface PaymentService {
    /**
     * amount and tipAmount are passed separately. Where one total is needed,
     * RequestMapper.totalAmount adds them and counts a null tip as 0: an amount of 1000 with a tip
     * of 150 gives 1150, and with a null tip gives 1000.
     */
    fun createPayment(
        externalId: String?, paymentId: String, amount: Long, tipAmount: Long?, taxAmount: Long?, response: CardResponse?,
        authOnly: Boolean, externalReference: String?, note: String?, extras: Map<String, String>, options: Map<String, String>,
        paidPaymentId: String?, dataRequest: Map<String, String>?, tipMode: String?
    ): Single<String>

    fun createAuthorization(
        externalId: String, amount: Long, tipAmount: Long?, tender: String?, orderId: String?, externalReference: String?,
        extras: Map<String, String>, response: CardResponse?
    ): Single<String>

    fun chargeWithCardToken(
        token: String, externalId: String?, amount: Long, tipAmount: Long?, taxAmount: Long?, tipMode: String?,
        externalReference: String?, note: String?, extras: Map<String, String>, amountDetails: Map<String, String>,
        options: Map<String, String>, authOnly: Boolean
    ): Completable

    /**
     * cardData has the shape RequestMapper.toManualCardData builds: card_number, expiry and cvv
     * keys, each present only when its value is. entryExtras has the shape of toManualEntryExtras,
     * which holds just a zip key, while zip is also passed on its own.
     */
    fun chargeManualEntry(
        externalId: String?, amount: Long, tipAmount: Long?, taxAmount: Long?, tipMode: String?, externalReference: String?,
        note: String?, cardData: Map<String, String>, entryExtras: Map<String, String>, extras: Map<String, String>,
        amountDetails: Map<String, String>, zip: String?, options: Map<String, String>, authOnly: Boolean
    ): Completable

    /**
     * Unlike createPayment, which accepts a null CardResponse, a reversal requires a non-null one.
     */
    fun reversePayment(
        externalId: String?, amount: Long, credit: CreditRequest?, adjustment: Boolean, response: CardResponse, charge: CardChargeRequest?,
        reason: String?, note: String?
    ): Single<String>

    /**
     * reason and details match the pair VoidReasonMapper.forErrorCode returns for a reader error
     * code. card and transactionInfo default to null, so callers may leave them out.
     */
    fun voidPayment(
        cardType: CardType?, externalId: String?, paymentId: String, reason: VoidReason,
        details: com.calvotro.sdk.v3.order.VoidReasonDetails, card: Card? = null, transactionInfo: TransactionInfo? = null
    ): Completable

    fun refund(paymentId: String?, fullRefund: Boolean, kind: TransactionKind): Completable

    fun adjustPayment(request: TipAdjustment): Single<TipAdjustment>

    fun savePreauth(externalId: String?, result: PreauthResult)

    fun processCardData(response: CardResponse?): Observable<String>

    fun checkBalance(response: CardResponse): Observable<ReaderEvent>

    fun onBalanceResult(result: BalanceResult)

    fun sendCardLookup(paymentId: String?, dataRequest: Map<String, String>): Observable<String>

    fun startQrPayment(request: QrPaymentRequest): Single<String>

    fun printReceipt(paymentId: String?, status: PaymentStatus, email: String?, reason: DeclineReason?): Completable

    fun processReaderRequest(request: ReaderRequest): Completable

    fun processRequest(request: PassThroughRequest): Completable

    fun saveSettings(settings: com.calvotro.sdk.v3.payments.PaymentSettings): Completable

    fun loadSettings(): Single<com.calvotro.sdk.v3.payments.PaymentSettings>
}
