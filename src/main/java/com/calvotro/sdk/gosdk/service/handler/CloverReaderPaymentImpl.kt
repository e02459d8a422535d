/*
 * Runs card charges, credits to a card and plain card reads on a connected reader, and turns
 * reader callbacks into calls on the SDK's own listener interfaces. Each entry method waits for a
 * TransactionService from CorePaymentsServices and stores it. It then waits for the first
 * connected reader from ICardReaderManager, checks its battery, and starts the operation with an
 * inner listener that forwards progress, errors and results. The stored service and the
 * subscription are shared state: cancelTransaction asks the stored service to cancel, then clear
 * disposes the subscription and drops the service. During a charge, getAdditionalChargeAmount
 * supplies the merchant's enabled credit surcharge when the reader reports global BIN info.
 */
package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.sdk.gosdk.core.domain.model.AdditionalCharge
import com.calvotro.sdk.gosdk.core.domain.usecase.merchant.GetCurrentEmployeeMerchant
import com.calvotro.sdk.gosdk.service.CorePaymentsServices
import com.calvotro.sdk.gosdk.service.listener.ICardEventListener
import com.calvotro.sdk.gosdk.service.listener.IReadCardEventListener
import com.calvotro.sdk.gosdk.service.model.PaymentProgressEvent
import com.calvotro.sdk.v3.payment.client.b.CurrencyConversionAnswer
import com.calvotro.sdk.v3.payment.client.b.GenericAlertAnswer
import com.calvotro.sdk.v3.payment.client.b.GlobalBinInfoAnswer
import com.calvotro.sdk.v3.payment.client.b.ExtraDataAnswer
import com.calvotro.sdk.v3.payment.client.b.ApplicationSelectionAnswer
import com.calvotro.sdk.v3.payment.client.b.CashBackAnswer
import com.calvotro.sdk.v3.payment.client.c.PaymentListener
import com.calvotro.sdk.v3.payment.client.d.TransactionService
import com.calvotro.sdk.v3.payment.client.model.AccountType
import com.calvotro.sdk.v3.payment.client.model.AmountType
import com.calvotro.sdk.v3.payment.client.model.CardErrorCode
import com.calvotro.sdk.v3.payment.client.model.ChallengeType
import com.calvotro.sdk.v3.payment.client.model.EntryMode
import com.calvotro.sdk.v3.payment.client.model.ErrorSeverity
import com.calvotro.sdk.v3.payment.client.model.PinPromptInfo
import com.calvotro.sdk.v3.payment.client.model.CardError
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest
import com.calvotro.sdk.v3.payment.client.model.CreditRequest
import com.calvotro.sdk.v3.payment.client.model.CreditResult
import com.calvotro.sdk.v3.payment.client.model.CurrencyConversionQuote
import com.calvotro.sdk.v3.payment.client.model.EmiOffer
import com.calvotro.sdk.v3.payment.client.model.GlobalBinInfo
import com.calvotro.sdk.v3.payment.client.model.InstalmentPlan
import com.calvotro.sdk.v3.payment.client.model.MerchantOption
import com.calvotro.sdk.v3.payments.AdditionalChargeType

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.runBlocking

import javax.inject.Inject

import timber.log.Timber

/**
 * Its two fields track at most one operation. Each entry method overwrites both, so
 * cancelTransaction and clear act on the most recently started operation.
 */
@ExperimentalCoroutinesApi
internal class CloverReaderPaymentImpl @Inject constructor(
    private val getCurrentEmployeeMerchant: GetCurrentEmployeeMerchant,
    private val corePaymentsServices: CorePaymentsServices,
    private val cardReaderManager: ICardReaderManager
) {
    /**
     * Set inside each entry method once the service is emitted, read by cancel and reset to null
     * by clear. Null means no operation has reached the service yet, or the last one was cleared.
     */
    private var transactionService: TransactionService? = null
    /**
     * Subscription of the most recent entry method. Disposing it in clear stops the chain from
     * waiting any longer for the service or a connected reader.
     */
    private var txServiceDisposable: Disposable? = null

    /**
     * Starts a charge once both a transaction service and a connected reader are available. The
     * outcome reaches listener through ChargeCardListener, or directly through onError for a low
     * battery or a failure in the stream.
     */
    fun chargeCard(chargeRequest: CardChargeRequest, listener: ICardEventListener) {
        // Only the first connected emission from connectedReader runs the block, so a reconnect
        // does not send the request again on the same transaction service. Errors anywhere in the
        // chain are logged and reported to the listener.
        txServiceDisposable = corePaymentsServices.transactionService()
            .asObservable()
            .doOnSubscribe { Timber.d("chargeCard: waiting for transaction service") }
            .flatMapCompletable { transaction ->
                transactionService = transaction

                // connectedReader may emit disconnected states first; the filter skips them so the
                // charge waits until a reader reports isConnected.
                cardReaderManager.connectedReader
                    .filter { it.isConnected }
                    .take(1)
                    .flatMapCompletable { info ->
                        //  Battery Check: proceed when above the minimum level, otherwise report a low battery error.
                        Completable.fromAction {
                            // Example: a battery value of 3 starts the charge, while 2 or lower
                            // takes the low-battery branch and no request is sent to the
                            // transaction service.
                            if (info.battery > 2) {
                                // These three flags are cleared on the request before every
                                // charge, whatever the caller set.
                                chargeRequest.a(false)
                                chargeRequest.b(false)
                                chargeRequest.c(false)
                                // Keeps the caller's value from h() when it is non-null and
                                // otherwise falls back to TIMEOUT (15). This a(...) takes the
                                // timeout value, unlike the Boolean calls above.
                                chargeRequest.a(chargeRequest.h() ?: TIMEOUT)
                                // A fresh ChargeCardListener is created for each charge, so its
                                // cardMethod starts as null for every transaction.
                                transaction.chargeCard(chargeRequest, ChargeCardListener(listener))
                            } else {
                                val errorMessage =
                                    "Card reader battery is critically low and cannot process transactions. Please charge the reader."
                                val error = CardError().withCode(CardErrorCode.LOW_BATTERY)
                                    .withSeverity(ErrorSeverity.FATAL)
                                    .withMessage(errorMessage)
                                // The error is reported straight to the listener inside the
                                // Completable, so the chain completes normally instead of reaching
                                // the onError handler of subscribeBy.
                                listener.onError(error)
                            }
                        }
                    }
            }
            .subscribeBy(onError = {
                Timber.e(it)
                listener.onError(CardError().withSeverity(ErrorSeverity.FATAL).withMessage(it.message ?: "Card transaction failed."))
            })
    }

    /**
     * Follows the same flow as chargeCard but sends a credit. It leaves the request's flags
     * untouched and only fills in the timeout when f() is null.
     */
    fun creditToCard(creditRequest: CreditRequest, listener: ICardEventListener) {
        txServiceDisposable = corePaymentsServices.transactionService()
            .asObservable()
            .doOnSubscribe { Timber.d("creditToCard: waiting for transaction service") }
            .flatMapCompletable { transaction ->
                transactionService = transaction

                cardReaderManager.connectedReader
                    .filter { it.isConnected }
                    .take(1)
                    .flatMapCompletable { info ->
                        //  Battery Check: proceed when above the minimum level, otherwise report a low battery error.
                        Completable.fromAction {
                            if (info.battery > 2) {

                                // If timeout not set then use the default.
                                if (creditRequest.f() == null){
                                    // Example: when f() is null the timeout becomes 15, and any
                                    // non-null value from f() is kept as given.
                                    creditRequest.a(TIMEOUT)
                                }

                                // Credits reuse ChargeCardListener, so their result arrives
                                // through its onCreditComplete forwarding.
                                transaction.creditCard(creditRequest, ChargeCardListener(listener))
                            } else {
                                val errorMessage =
                                    "Card reader battery is critically low and cannot process transactions (Credit to Card). Please charge the reader."
                                val error = CardError().withCode(CardErrorCode.LOW_BATTERY)
                                    .withSeverity(ErrorSeverity.FATAL)
                                    .withMessage(errorMessage)
                                listener.onError(error)


                            }
                        }
                    }
            }
            .subscribeBy(onError = {
                Timber.e(it)
                listener.onError(CardError().withSeverity(ErrorSeverity.FATAL).withMessage(it.message ?: "Card transaction failed."))
            })
    }

    /**
     * Looks up the current employee's merchant and converts its first enabled CREDIT_SURCHARGE
     * charge into the payment SDK's AdditionalCharge. It returns null when the lookup fails, when
     * the merchant or its charges are missing, or when no enabled surcharge exists. runBlocking
     * holds the calling thread until the use case returns, which includes the reader callback
     * thread when called from onGlobalBinInfo.
     */
    fun getAdditionalChargeAmount(): com.calvotro.sdk.v3.payments.AdditionalCharge? {
        val merchantResult = runBlocking {
            getCurrentEmployeeMerchant.getResult()
        }
        // A failed result becomes null here, which ends in a null return rather than a thrown
        // exception.
        val merchant = merchantResult.getOrNull()

        // Only the first match counts: a disabled CREDIT_SURCHARGE entry is skipped even if it
        // comes first, and any later matching entries are ignored.
        val surcharge: AdditionalCharge? =
            merchant?.merchant?.additionalCharges?.firstOrNull { additionalCharge ->
                additionalCharge.type == "CREDIT_SURCHARGE" && additionalCharge.isEnabled
            }

        if (surcharge != null) {

            val result = com.calvotro.sdk.v3.payments.AdditionalCharge()

            result.setId(surcharge.id)
            // The type string, already known to be CREDIT_SURCHARGE from the filter, is converted
            // to AdditionalChargeType by enum name with valueOf.
            result.setType(surcharge.type?.let { AdditionalChargeType.valueOf(it) })
            result.setPercentageDecimal(surcharge.percentageDecimal)
            // Always true here, since only enabled charges pass the filter above.
            result.setEnabled(surcharge.isEnabled)

            return result
        }
        return null
    }

    /**
     * Initiates the Card read process
     * @param readCardEventListener Card Event call back
     */
    fun readCardData(readCardEventListener: IReadCardEventListener) {
        // Unlike the charge paths, a read takes no caller request; it builds its own request with
        // the default timeout.
        txServiceDisposable = corePaymentsServices.transactionService()
            .asObservable()
            .doOnSubscribe { Timber.d("readCardData: waiting for transaction service") }
            .flatMapCompletable { transaction ->
                transactionService = transaction

                cardReaderManager.connectedReader
                    .filter { it.isConnected }
                    .take(1)
                    .flatMapCompletable { info ->
                        Completable.fromAction {
                            if (info.battery > 2) {
                                val request = com.calvotro.sdk.v3.payment.client.model.CardReadRequest()
                                request.a(TIMEOUT)
                                // Read results come back through ReadCardListener, which forwards
                                // card detection, prompts, errors and the read data to
                                // readCardEventListener.
                                transaction.readCard(request, ReadCardListener(readCardEventListener))
                            } else {
                                val errorMessage =
                                    "Card reader battery is critically low and cannot process read Card. Please charge the reader."
                                val error = CardError().withCode(CardErrorCode.LOW_BATTERY)
                                    .withSeverity(ErrorSeverity.FATAL)
                                    .withMessage(errorMessage)
                                readCardEventListener.onError(error)
                            }
                        }
                    }
            }
            .subscribeBy(onError = {
                Timber.e(it)
                readCardEventListener.onError(CardError().withSeverity(ErrorSeverity.FATAL).withMessage(it.message ?: "Card read failed."))
            })
    }

    /**
     * Errors from cancel are swallowed by onErrorComplete. clear runs through doFinally once the
     * cancel Completable ends, which happens after the service confirms cancellation, or at once
     * when no service is stored.
     */
    fun cancelTransaction() {
        cancel()
            .onErrorComplete()
            .doFinally { clear() }
            .subscribe()
    }

    /**
     * Completes when the stored service calls onCancelled, or immediately when no service is
     * stored, and never signals an error itself. The isDisposed checks keep it from signalling a
     * subscriber that is already gone.
     */
    private fun cancel(): Completable {
        return Completable.create { emitter ->
            transactionService?.let {
                it.cancelTransaction(object : com.calvotro.sdk.v3.payment.client.c.CancelListener.Base() {
                    override fun onCancelled() {
                        if (!emitter.isDisposed) {
                            emitter.onComplete()
                        }
                    }
                })
            } ?: run {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
        }
    }

    /**
     * Disposing the subscription first stops a pending chain from emitting and storing another
     * service after the reset. Afterwards cancel finds no service and completes at once.
     */
    fun clear() {
        txServiceDisposable?.dispose()
        transactionService = null
    }

    /**
     * Maps PaymentListener callbacks for charges and credits onto ICardEventListener. Callbacks it
     * does not forward are only logged, and a few answer the reader directly.
     */
    internal inner class ChargeCardListener(val cardEventListener: ICardEventListener) :
        PaymentListener.Base() {
        /**
         * Remembered from onCardDetected so that onCardRemoved, which receives no entry mode, can
         * tell whether the card was inserted.
         */
        var cardMethod: EntryMode? = null

        override fun onCardDetected(entryMode: EntryMode) {
            cardMethod = entryMode
            Timber.d("onCardDetected ${entryMode.name}")
            // Used as an expression, this when must cover every EntryMode constant, so adding a
            // new mode means adding a branch here.
            val paymentEvent = when (entryMode) {
                EntryMode.CONTACT -> PaymentProgressEvent.CARD_INSERTED
                EntryMode.SWIPE -> PaymentProgressEvent.CARD_SWIPED
                EntryMode.CONTACTLESS -> PaymentProgressEvent.CARD_TAPPED
            }
            cardEventListener.onProgress(paymentEvent)
        }

        /**
         * Methods to clear UI based on the cardMethod from the last onCardDetected event
         * */
        override fun onRemoveCard(entryMode: EntryMode) {
            Timber.d("onRemoveCard ${entryMode.name}")
            // This check uses the entryMode passed in rather than cardMethod. Only contact cards
            // get a removal prompt; swipe and tap produce no event.
            if (entryMode == EntryMode.CONTACT)
                cardEventListener.onProgress(
                    PaymentProgressEvent.REMOVE_CARD
                )
        }
        override fun onCardRemoved() {
            Timber.d("onCardRemoved")

            // Example: after onCardDetected(CONTACT), removal sends CARD_REMOVED. After SWIPE or
            // CONTACTLESS, or with no detection yet, nothing is sent.
            if (cardMethod == EntryMode.CONTACT)
                cardEventListener.onProgress(
                    PaymentProgressEvent.CARD_REMOVED
                )
        }

        override fun onAuthorizing(cardType: String, last4Digits: String) {
            Timber.d("onAuthorizing")
        }

        override fun onError(message: CardError) {
            Timber.d("on Error code -> ${message.getCode()} : message -> ${message.getMessage()}")
            cardEventListener.onError(message)
        }

        override fun onPromptForCard(modes: MutableList<EntryMode>?) {
            Timber.d("onPromptForCard")
            // Every prompt for a card maps to CARD_READER_READY, whatever modes are offered,
            // including null.
            cardEventListener.onProgress(PaymentProgressEvent.CARD_READER_READY)
        }

        override fun onSelectApplication(applications: Array<com.calvotro.sdk.v3.payment.client.model.CardApplication>, callback: ApplicationSelectionAnswer) {
            Timber.d("onSelectApplication")
            // The answer callback is passed through unchanged, so the choice of application is
            // made by the outer listener.
            cardEventListener.onSelectApplication(applications, callback)
        }

        override fun onSelectEMI(emi: EmiOffer?, callback: com.calvotro.sdk.v3.payment.client.b.EmiOfferAnswer?) {
            Timber.d("onSelectEMI")
        }

        override fun onSelectAccount(types: Array<AccountType>, callback: com.calvotro.sdk.v3.payment.client.b.AccountSelectionAnswer) {
            Timber.d("onSelectAccount")
        }

        override fun onSelectCashBack(callback: CashBackAnswer) {
            Timber.d("onSelectCashBack")
        }

        override fun onSelectCurrencyConversion(conversionQuote: CurrencyConversionQuote?, callback: CurrencyConversionAnswer) {
            Timber.d("onSelectCurrencyConversion")
            // Conversion is declined here without consulting the outer listener or looking at the
            // quote.
            callback.decline()
        }

        override fun onPinRequired(info: PinPromptInfo) {
            Timber.d("onPinRequired")
        }

        override fun onPaymentComplete(result: com.calvotro.sdk.v3.payment.client.model.CardPaymentResult) {
            Timber.d("onPaymentComplete")
            cardEventListener.onPaymentComplete(result)
        }

        override fun onAuthChallenge(type: ChallengeType, callback: com.calvotro.sdk.v3.payment.client.b.AuthChallengeAnswer) {
            Timber.d("onAuthChallenge ${type.name}")
            cardEventListener.onAuthChallenge(type, callback)
        }

        override fun onCreditComplete(result: CreditResult) {
            Timber.d("onCreditComplete")
            cardEventListener.onCreditComplete(result)
        }

        override fun onProvideAmount(type: AmountType, callback: com.calvotro.sdk.v3.payment.client.b.AmountAnswer) {
            Timber.e("Unexpected onProvideAmount, type: ${type.name}")
        }

        override fun onBinInfo(binType: com.calvotro.sdk.v3.payment.client.model.BinInfo?) {
            Timber.d("onBinWhiteList")
        }

        override fun onGlobalBinInfo(payload: GlobalBinInfo, callback: GlobalBinInfoAnswer) {
            Timber.d("onGlobalBinInfo")
            // The first two arguments are always null. When canContinue() is false the third is
            // null too and the merchant lookup is skipped. Otherwise it is the merchant's
            // surcharge, which may itself be null when none is enabled.
            val continueProcessing = payload.canContinue()
            callback.applyAdditionalCharge(
                null,
                null,
                if(continueProcessing){
                    getAdditionalChargeAmount()
                }else{
                    null
                }
            )
        }

        override fun onRestartTransaction() {
            Timber.d("onRestartTransaction")
        }

        override fun onSelectLanguage(languages: Array<String>, callback: com.calvotro.sdk.v3.payment.client.b.LanguageSelectionAnswer?) {
            Timber.d("onSelectLanguage")
            // Picks the first offered language without asking the outer listener. When the
            // callback is null, nothing is answered.
            callback?.selectLanguage(languages[0])
        }

        override fun onCardLanguageSelected(language: String) {
            Timber.d("onCardLanguageSelected")
        }

        override fun onGenericAlert(alert: CardError, callback: GenericAlertAnswer) {
            Timber.d("onGenericAlert : ${alert.getMessage()}")
            // Alerts are acknowledged at once and only logged; they are never forwarded to
            // cardEventListener.
            callback.acknowledge()
        }

        override fun onSelectMID(merchantList: Array<MerchantOption>?, callback: com.calvotro.sdk.v3.payment.client.b.MidSelectionAnswer?) {
            Timber.d("onSelectMID")
        }

        override fun onProvideExtraData(prompt: ChallengeType?, callback: ExtraDataAnswer?) {
            Timber.d("onProvideExtraData")
        }

        override fun onSelectPlan(host: String?, plans: Array<InstalmentPlan>?, callback: com.calvotro.sdk.v3.payment.client.b.PlanSelectionAnswer?) {
            TODO("Not yet implemented")
        }
    }

    /**
     * Applies the same detection, removal-prompt, error and application-selection mapping as
     * ChargeCardListener to read-only operations, and forwards the read data to
     * IReadCardEventListener.
     */
    internal inner class ReadCardListener(
        val readCardEventListener: IReadCardEventListener
    ) : com.calvotro.sdk.v3.payment.client.c.CardReadListener.Base() {
        var cardMethod: EntryMode? = null

        override fun onCardDetected(entryMode: EntryMode) {
            cardMethod = entryMode
            Timber.d("onCardDetected ${entryMode.name}")
            val paymentEvent = when (entryMode) {
                EntryMode.CONTACT -> PaymentProgressEvent.CARD_INSERTED
                EntryMode.SWIPE -> PaymentProgressEvent.CARD_SWIPED
                EntryMode.CONTACTLESS -> PaymentProgressEvent.CARD_TAPPED
            }
            readCardEventListener.onProgress(paymentEvent)
        }

        override fun onRemoveCard(entryMode: EntryMode) {
            Timber.d("onRemoveCard ${entryMode.name}")
            if (entryMode == EntryMode.CONTACT)
                readCardEventListener.onProgress(
                    PaymentProgressEvent.REMOVE_CARD
                )
        }

        /**
         * The read data may be null and is passed on as it is.
         */
        override fun onCardReadCompleted(result: com.calvotro.sdk.v3.payment.client.model.CardReadData?) {
            Timber.d("onCardDetected $result")
            readCardEventListener.onCardReadCompleted(result)
        }

        override fun onError(message: CardError) {
            Timber.d("on Error code -> ${message.getCode()} : message -> ${message.getMessage()}")
            readCardEventListener.onError(message)
        }

        override fun onPromptForCard(modes: MutableList<EntryMode>?) {
            Timber.d("onPromptForCard")
            readCardEventListener.onProgress(PaymentProgressEvent.CARD_READER_READY)
        }

        override fun onSelectApplication(applications: Array<com.calvotro.sdk.v3.payment.client.model.CardApplication>, callback: ApplicationSelectionAnswer) {
            Timber.d("onSelectApplication")
            readCardEventListener.onSelectApplication(applications, callback)
        }

        override fun onSelectAccount(types: Array<AccountType>, callback: com.calvotro.sdk.v3.payment.client.b.AccountSelectionAnswer) {
            Timber.d("onSelectAccount")
        }

        override fun onPinRequired(info: PinPromptInfo) {
            Timber.d("onPinRequired")
        }

        override fun onSelectLanguage(languages: Array<String>, callback: com.calvotro.sdk.v3.payment.client.b.LanguageSelectionAnswer?) {
            Timber.d("onSelectLanguage")
            // As in the charge listener, the first offered language is chosen, and a null callback
            // leaves the prompt unanswered.
            callback?.selectLanguage(languages[0])
        }

        override fun onCardLanguageSelected(language: String) {
            Timber.d("onCardLanguageSelected")
        }
    }

    companion object {
        /**
         * Timeout value set on charges and credits when the caller gives none, and always used for
         * card reads.
         */
        private const val TIMEOUT = 15
    }

}
