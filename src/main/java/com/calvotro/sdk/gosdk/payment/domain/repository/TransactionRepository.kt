/*
 * Declares the payment operations the domain layer calls, which come in two kinds. Direct calls
 * take an access token and go to the cloud at once. The queue calls take merchant, employee and
 * order ids instead of a token and record the work so it can be sent later. The repository also
 * serves the signed global BIN buckets, either as a list or looked up by BIN value, together with
 * the BIN service and zip-code data. Completable and Single results do nothing until subscribed.
 */
package com.calvotro.sdk.gosdk.payment.domain.repository

import com.calvotro.sdk.gosdk.android_core.model.Order
import com.calvotro.sdk.gosdk.model.Payment
import com.calvotro.sdk.gosdk.model.ReversalResponse
import com.calvotro.sdk.gosdk.payment.domain.model.BinServiceEncryptionKey
import com.calvotro.sdk.gosdk.payment.domain.model.CardBinRangeData
import com.calvotro.sdk.gosdk.payment.domain.model.SignedGlobalBinBucket
import com.calvotro.sdk.gosdk.payment.domain.model.ZipCodeProperty
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Payment work against the cloud, with the requests that can wait queued for later.
 */
interface TransactionRepository {
    suspend fun captureSignature(accessToken: String, merchantId: String, paymentId: String, signatureStrokes: List<Array<IntArray>>?)

    fun setPaymentNote(accessToken: String, merchantId: String, paymentId: String, note: String): Completable

    suspend fun sendReceipt(accessToken: String, merchantId: String, orderId: String, email: String?, phone: String?)

    /**
     * Unlike setPaymentNote, this takes no access token and accepts a null note; the note is
     * recorded under the employee and order.
     */
    suspend fun queuePaymentNote(merchantId: String, employeeId: String, orderId: String, paymentId: String, note: String?)

    suspend fun queueSignature(merchantId: String, employeeId: String, orderId: String, paymentId: String, signature: List<Array<IntArray>>)

    suspend fun queueSendReceipt(merchantId: String, employeeId: String, orderId: String, email: String?, phone: String?)

    /**
     * Besides the token, this takes merchant and employee ids, which the cloud store's
     * voidTransaction does not take.
     */
    fun voidPayment(accessToken: String, merchantId: String, employeeId: String, orderId: String?, paymentId: String, voidReason: String): Completable

    suspend fun reversePayment(accessToken: String, paymentId: String, amount: Long?): ReversalResponse

    suspend fun capturePayment(accessToken: String, merchantId: String, paymentId: String, amount: Long, tipAmount: Long): Payment

    suspend fun tipAdjustPayment(accessToken: String, merchantId: String, paymentId: String, tipAmount: Long)

    fun queueTenderRequest(employeeId: String, merchantId: String, tenderType: String?, tenderRequestJson: String, uri: String, order: Order): Completable

    fun updatePayment(employeeId: String, merchantId: String, paymentJson: String, order: Order): Completable

    /**
     * Returns the buckets as a plain list, not as the paged response the cloud store gives.
     */
    fun getSignedGlobalBinBuckets(accessToken: String, checkOnline: Boolean): Single<List<SignedGlobalBinBucket>>

    /**
     * Looks up a bucket by its BIN value and returns straight away, without suspending; a failure
     * comes back inside the Kotlin Result instead of being thrown.
     */
    fun getBinBucket(binValue: Int): Result<SignedGlobalBinBucket>

    fun checkForDeletedSignedGlobalBinBuckets(accessToken: String): Completable

    suspend fun getZipCodeProperties(accessToken: String): List<ZipCodeProperty>

    suspend fun getBinServiceEncryptionKey(accessToken: String, merchantId: String): BinServiceEncryptionKey

    suspend fun getBinServiceResponse(accessToken: String, merchantId: String, encryptedCard: String): CardBinRangeData

    suspend fun closeCurrentBatch(accessToken: String, merchantId: String, devices: List<String>)
}
