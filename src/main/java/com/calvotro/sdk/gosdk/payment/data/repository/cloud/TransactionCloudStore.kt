/*
 * Declares the network calls of the payment layer, and each call takes the caller's access token.
 * Calls on a payment either just complete or return the server's reply, such as a reversal or a
 * captured payment, and the BIN and zip-code lookups return their data. The Completable and Single
 * calls do nothing until subscribed, and the rest are suspend functions.
 */
package com.calvotro.sdk.gosdk.payment.data.repository.cloud

import com.calvotro.sdk.gosdk.model.Payment
import com.calvotro.sdk.gosdk.model.ReversalResponse
import com.calvotro.sdk.gosdk.payment.data.model.SignedGlobalBinBucketsResponse
import com.calvotro.sdk.gosdk.payment.domain.model.BinServiceEncryptionKey
import com.calvotro.sdk.gosdk.payment.domain.model.CardBinRangeData
import com.calvotro.sdk.gosdk.payment.domain.model.ZipCodeProperty
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The payment calls the SDK makes to its cloud.
 */
interface TransactionCloudStore {
    suspend fun captureSignature(accessToken: String, merchantId: String, paymentId: String, signatureStrokes: List<Array<IntArray>>?)

    fun setPaymentNote(accessToken: String, merchantId: String, paymentId: String, note: String): Completable

    suspend fun sendReceipt(accessToken: String, merchantId: String, orderId: String, emailAddress: String?, phoneNumber: String?)

    fun voidTransaction(accessToken: String, orderId: String?, paymentId: String, voidReason: String): Completable

    suspend fun reversePayment(accessToken: String, paymentId: String, amount: Long?): ReversalResponse

    suspend fun capturePreAuth(accessToken: String, merchantId: String, paymentId: String, amount: Long, tipAmount: Long): Payment

    suspend fun tipAdjustAuth(accessToken: String, merchantId: String, paymentId: String, tipAmount: Long)

    /**
     * The query map passes request parameters as string pairs, and the reply is one page of
     * buckets.
     */
    fun getSignedGlobalBinBuckets(accessToken: String, query: Map<String, String>): Single<SignedGlobalBinBucketsResponse>

    suspend fun getZipCodeProperties(accessToken: String): List<ZipCodeProperty>

    suspend fun getBinServiceEncryptionKey(accessToken: String, merchantId: String): BinServiceEncryptionKey

    /**
     * encryptedCard is card data encrypted for the BIN service, with the key that
     * getBinServiceEncryptionKey returns.
     */
    suspend fun getBinServiceResult(accessToken: String, merchantId: String, encryptedCard: String): CardBinRangeData

    suspend fun closeCurrentBatch(accessToken: String, merchantId: String, devices: List<String>)
}
