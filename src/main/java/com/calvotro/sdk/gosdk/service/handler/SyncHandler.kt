/*
 * Runs the background data sync for the current employee merchant as one Completable chain. sync()
 * runs the ZIP code deny list fetch, then the signed global bin bucket fetch with its
 * deleted-bucket check, then the core payment configuration load. Each step starts only after the
 * previous one completes. Errors from the inner fetches are swallowed, so one failed fetch does
 * not stop the later steps.
 */
package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.sdk.gosdk.core.domain.usecase.merchant.GetCurrentEmployeeMerchant
import com.calvotro.sdk.gosdk.payment.domain.usecase.transactions.CheckForDeletedSignedGlobalBinBuckets
import com.calvotro.sdk.gosdk.payment.domain.usecase.transactions.GetSignedGlobalBinBuckets
import com.calvotro.sdk.gosdk.payment.domain.usecase.transactions.GetZipCodeDenyList
import com.calvotro.sdk.gosdk.service.CorePaymentsServices
import com.calvotro.sdk.v3.payments.PaymentSettings
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable
import timber.log.Timber

class SyncHandler @Inject constructor(
    private val corePaymentsServices: CorePaymentsServices,
    private val getZipCodeDenyList: GetZipCodeDenyList,
    private val getCurrentEmployeeMerchant: GetCurrentEmployeeMerchant,
    private val getSignedGlobalBinBuckets: GetSignedGlobalBinBuckets,
    private val checkForDeletedSignedGlobalBinBuckets: CheckForDeletedSignedGlobalBinBuckets,
) {

    fun sync(): Completable {
        return syncZipCodeDenyList()
            .andThen(getSignedGlobalBinBuckets())
            .andThen(syncCorePaymentConfig())
    }

    /**
     * Completes after the first configuration emission, or through the false default if the flow
     * ends empty; first() cancels the flow after one item, and onErrorComplete turns any failure
     * into completion.
     */
    private fun syncCorePaymentConfig(): Completable {
        return corePaymentsServices.configurationService()
            .asObservable()
            .map { true }
            .first(false)
            .ignoreElement()
            .onErrorComplete()
    }

    private fun applyDefaultTransactionSettings(): Completable {
        return corePaymentsServices.transactionService()
            .asObservable()
            .flatMapCompletable { transactionService ->
                Completable.fromCallable {
                    transactionService.saveSettings(PaymentSettings())
                }
            }
    }

    /**
     * Runs the fetch once per non-null merchant emission and completes only when the merchant flow
     * ends and every fetch has finished; a fetch error is swallowed, but an error from the
     * merchant lookup still fails the chain.
     */
    private fun syncZipCodeDenyList(): Completable {
        return getCurrentEmployeeMerchant
            .invoke()
            .asObservable()
            .filter { merchant -> merchant != null }
            .flatMapCompletable {
                getZipCodeDenyList
                    .invoke()
                    .asObservable()
                    .ignoreElements()
                    .onErrorComplete()
            }
    }

    private fun getSignedGlobalBinBuckets(): Completable {
        return getCurrentEmployeeMerchant
            .invoke()
            .asObservable()
            .filter { merchant -> merchant != null }
            .flatMapCompletable {
                // The deleted-bucket check runs after the fetch whether or not the fetch
                // succeeded, because the fetch error is logged and then dropped by onErrorComplete
                // before andThen.
                getSignedGlobalBinBuckets
                    .invoke(true)
                    .doOnSubscribe { Timber.d("Signed global bin buckets sync started") }
                    .doOnSuccess { Timber.d("Signed global bin buckets sync succeeded") }
                    .doOnError { error -> Timber.e(error, "Signed global bin buckets sync failed") }
                    .ignoreElement()
                    .onErrorComplete()
                    .andThen(
                        checkForDeletedSignedGlobalBinBuckets()
                            .doOnSubscribe { Timber.d("Deleted bin bucket check started") }
                            .doOnComplete { Timber.d("Deleted bin bucket check succeeded") }
                            .doOnError { error -> Timber.e(error, "Deleted bin bucket check failed") }
                            .onErrorComplete()
                    )
            }
    }

}
