/*
 * Routes payment operations either straight to the cloud store or into a local request queue, and
 * keeps a local copy of signed global BIN buckets in step with the server. Direct calls such as
 * signature, note, receipt, reversal, capture, tip adjust, zip codes, BIN service and batch close
 * are passed to TransactionCloudStore unchanged. Queue methods build a QueuedRequest from an HTTP
 * method, a path template with named parameters and a JSON body, wrap it with QueuedRequestUtil
 * and save it through QueueDbStore. voidPayment combines both paths by queueing when the cloud
 * call fails. BIN bucket methods read the latest stored timestamp from TransactionDbStore, page
 * through the server's buckets after it, then save or delete them locally.
 */
package com.calvotro.sdk.gosdk.payment.data.repository

import com.calvotro.sdk.gosdk.android_core.model.Order
import com.calvotro.sdk.gosdk.core.data.CacheStorage
import com.calvotro.sdk.gosdk.core.data.model.PaymentNoteRequest
import com.calvotro.sdk.gosdk.core.data.model.QueuedRequest
import com.calvotro.sdk.gosdk.core.data.model.SendReceiptRequest
import com.calvotro.sdk.gosdk.core.data.model.SignatureRequest
import com.calvotro.sdk.gosdk.core.data.repository.BaseRepositoryImpl
import com.calvotro.sdk.gosdk.core.data.repository.dbstore.QueueDbStore
import com.calvotro.sdk.gosdk.core.data.utils.QueuedRequestUtil
import com.calvotro.sdk.gosdk.core.data.utils.toQueryMap
import com.calvotro.sdk.gosdk.core.domain.model.FilterParams
import com.calvotro.sdk.gosdk.core.domain.model.QueuedRequestType
import com.calvotro.sdk.gosdk.model.Payment
import com.calvotro.sdk.gosdk.model.ReversalResponse
import com.calvotro.sdk.gosdk.payment.data.model.SignedGlobalBinBucketsResponse
import com.calvotro.sdk.gosdk.payment.data.repository.cloud.TransactionCloudStore
import com.calvotro.sdk.gosdk.payment.data.repository.db.TransactionDbStore
import com.calvotro.sdk.gosdk.payment.domain.model.BinServiceEncryptionKey
import com.calvotro.sdk.gosdk.payment.domain.model.CardBinRangeData
import com.calvotro.sdk.gosdk.payment.domain.model.SignedGlobalBinBucket
import com.calvotro.sdk.gosdk.payment.domain.model.ZipCodeProperty
import com.calvotro.sdk.gosdk.payment.domain.repository.TransactionRepository
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.rx2.rxCompletable

/**
 * Injected as a singleton, so one instance is shared; it holds no mutable state of its own beyond
 * the injected stores, and cacheStorage is only handed to BaseRepositoryImpl.
 */
@Singleton
class TransactionRepositoryImpl @Inject constructor(
    cacheStorage: CacheStorage,
    private val cloudStore: TransactionCloudStore,
    private val dbStore: TransactionDbStore,
    private val queueDbStore: QueueDbStore
) : BaseRepositoryImpl(cacheStorage), TransactionRepository {
    /**
     * Sends the strokes immediately; a null stroke list is forwarded as is, whereas
     * queueSignature, the deferred counterpart, requires a non-null list.
     */
    override suspend fun captureSignature(
        accessToken: String,
        merchantId: String,
        paymentId: String,
        signatureStrokes: List<Array<IntArray>>?
    ) {
        cloudStore.captureSignature(accessToken, merchantId, paymentId, signatureStrokes)
    }

    /**
     * Returns the cloud store's Completable without adding error handling, so a failed request
     * reaches the caller as an error rather than being queued.
     */
    override fun setPaymentNote(
        accessToken: String,
        merchantId: String,
        paymentId: String,
        note: String
    ): Completable {
        return cloudStore.setPaymentNote(accessToken, merchantId, paymentId, note)
    }

    /**
     * The email and phone values are renamed to emailAddress and phoneNumber; both may be null and
     * are forwarded without a check that at least one is set.
     */
    override suspend fun sendReceipt(
        accessToken: String,
        merchantId: String,
        orderId: String,
        email: String?,
        phone: String?
    ) {
        cloudStore.sendReceipt(
            accessToken = accessToken,
            merchantId = merchantId,
            orderId = orderId,
            emailAddress = email,
            phoneNumber = phone
        )
    }

    /**
     * Saves the note request for later sending instead of calling the server; the path
     * placeholders match the keys of params, and both paymentId and orderId are stored on the
     * queue record.
     */
    override suspend fun queuePaymentNote(
        merchantId: String,
        employeeId: String,
        orderId: String,
        paymentId: String,
        note: String?
    ) {
        // saveQueuedRequest takes a list, so the single request is wrapped in a one-element list.
        queueDbStore.saveQueuedRequest(
            mutableListOf(
                QueuedRequestUtil.createQueuedRequestInfo(
                    merchantId = merchantId,
                    employeeId = employeeId,
                    requestType = QueuedRequestType.ADD_PAYMENT_NOTE,
                    queuedRequest = QueuedRequest.from(
                        httpMethod = QueuedRequest.HttpMethod.POST,
                        urlInfo = QueuedRequest.UrlInfo(
                            path = "companionsdk/v2/merchant/{merchantId}/payments/{paymentId}/note",
                            params = mapOf(
                                "merchantId" to merchantId,
                                "paymentId" to paymentId
                            )
                        ),
                        jsonData = Gson().toJson(PaymentNoteRequest(note))
                    ),
                    paymentId = paymentId,
                    orderId = orderId
                )
            )
        )
    }

    /**
     * Queued counterpart of captureSignature; the strokes are converted by SignatureRequest.from
     * before being serialized into the request body.
     */
    override suspend fun queueSignature(
        merchantId: String,
        employeeId: String,
        orderId: String,
        paymentId: String,
        signature: List<Array<IntArray>>
    ) {
        queueDbStore.saveQueuedRequest(
            mutableListOf(
                QueuedRequestUtil.createQueuedRequestInfo(
                    merchantId = merchantId,
                    employeeId = employeeId,
                    requestType = QueuedRequestType.SEND_SIGNATURE,
                    queuedRequest = QueuedRequest.from(
                        httpMethod = QueuedRequest.HttpMethod.POST,
                        urlInfo = QueuedRequest.UrlInfo(
                            path = "companionsdk/v2/merchant/{merchantId}/payments/{paymentId}/signature",
                            params = mapOf(
                                "merchantId" to merchantId,
                                "paymentId" to paymentId
                            )
                        ),
                        jsonData = Gson().toJson(SignatureRequest.from(signature))
                    ),
                    paymentId = paymentId,
                    orderId = orderId
                )
            )
        )
    }

    /**
     * The path is keyed by orderId rather than paymentId, and no paymentId is given to
     * createQueuedRequestInfo, so the record gets whatever that function defaults it to.
     */
    override suspend fun queueSendReceipt(
        merchantId: String,
        employeeId: String,
        orderId: String,
        email: String?,
        phone: String?
    ) {
        queueDbStore.saveQueuedRequest(
            mutableListOf(
                QueuedRequestUtil.createQueuedRequestInfo(
                    merchantId = merchantId,
                    employeeId = employeeId,
                    requestType = QueuedRequestType.SEND_RECEIPT,
                    queuedRequest = QueuedRequest.from(
                        httpMethod = QueuedRequest.HttpMethod.POST,
                        urlInfo = QueuedRequest.UrlInfo(
                            path = "companionsdk/v2/merchant/{merchantId}/orders/{orderId}/send_receipt",
                            params = mapOf(
                                "merchantId" to merchantId,
                                "orderId" to orderId
                            )
                        ),
                        jsonData = Gson().toJson(
                            SendReceiptRequest(
                                email,
                                phone
                            )
                        )
                    ),
                    orderId = orderId
                )
            )
        )
    }

    /**
     * merchantId and employeeId are not sent with the cloud call; they are used only when building
     * the queued fallback request.
     */
    override fun voidPayment(
        accessToken: String,
        merchantId: String,
        employeeId: String,
        orderId: String?,
        paymentId: String,
        voidReason: String
    ): Completable {
        // On failure the void is queued so it can be sent later
        return cloudStore.voidTransaction(accessToken, orderId, paymentId, voidReason).onErrorResumeNext { error ->
            rxCompletable {
                // Any error from the cloud call leads here and the error itself is discarded; the
                // returned Completable then completes once the request is saved, so the caller
                // sees success although the void has not reached the server, and only a failure
                // while saving surfaces as an error. A null orderId is stored as is.
                queueDbStore.saveQueuedRequest(
                    listOf(
                        QueuedRequestUtil.createQueuedRequestInfo(
                            merchantId = merchantId,
                            employeeId = employeeId,
                            requestType = QueuedRequestType.VOID_PAYMENT,
                            queuedRequest = QueuedRequest.from(
                                httpMethod = QueuedRequest.HttpMethod.POST,
                                urlInfo = QueuedRequest.UrlInfo(
                                    path = "companionsdk/v2/merchant/{merchantId}/payments/{paymentId}/void",
                                    params = mapOf(
                                        "merchantId" to merchantId,
                                        "paymentId" to paymentId
                                    )
                                ),
                                jsonData = Gson().toJson(mapOf("voidReason" to voidReason))
                            ),
                            paymentId = paymentId,
                            orderId = orderId
                        )
                    )
                )
            }
        }
    }

    /**
     * A null amount is forwarded unchanged to the cloud store.
     */
    override suspend fun reversePayment(accessToken: String, paymentId: String, amount: Long?): ReversalResponse {
        return cloudStore.reversePayment(accessToken, paymentId, amount)
    }

    /**
     * Returns the Payment produced by the cloud store's pre-auth capture; amount and tipAmount are
     * passed as separate values.
     */
    override suspend fun capturePayment(
        accessToken: String,
        merchantId: String,
        paymentId: String,
        amount: Long,
        tipAmount: Long
    ): Payment {
        return cloudStore.capturePreAuth(accessToken, merchantId, paymentId, amount, tipAmount)
    }

    /**
     * Any error from the cloud store propagates to the caller; nothing is queued.
     */
    override suspend fun tipAdjustPayment(accessToken: String, merchantId: String, paymentId: String, tipAmount: Long) {
        cloudStore.tipAdjustAuth(accessToken, merchantId, paymentId, tipAmount)
    }

    /**
     * Wraps the suspend save in rxCompletable, so nothing is stored until the returned Completable
     * is subscribed.
     */
    override fun queueTenderRequest(
        employeeId: String,
        merchantId: String,
        tenderType: String?,
        tenderRequestJson: String,
        uri: String,
        order: Order
    ): Completable {
        return rxCompletable {
            // The caller's uri is used verbatim as the path with no params, so no placeholder
            // values are stored for it; the body is the already serialized tenderRequestJson.
            val urlInfo = QueuedRequest.UrlInfo(path = uri, params = emptyMap())
            queueDbStore.saveQueuedRequest(
                listOf(
                    QueuedRequestUtil.createQueuedRequestInfo(
                        merchantId = merchantId,
                        employeeId = employeeId,
                        requestType = QueuedRequestType.TENDER_REQUEST,
                        queuedRequest = QueuedRequest.from(
                            httpMethod = QueuedRequest.HttpMethod.POST,
                            urlInfo = urlInfo,
                            jsonData = tenderRequestJson
                        ),
                        order = order,
                        tenderType = tenderType
                    )
                )
            )
        }
    }

    /**
     * Only queues the payment update and never calls the server directly; the v3 path needs just
     * merchantId, and the order travels with the queue record.
     */
    override fun updatePayment(employeeId: String, merchantId: String, paymentJson: String, order: Order): Completable {
        return rxCompletable {
            queueDbStore.saveQueuedRequest(
                listOf(
                    QueuedRequestUtil.createQueuedRequestInfo(
                        merchantId = merchantId,
                        employeeId = employeeId,
                        requestType = QueuedRequestType.UPDATE_PAYMENT,
                        queuedRequest = QueuedRequest.from(
                            httpMethod = QueuedRequest.HttpMethod.POST,
                            urlInfo = QueuedRequest.UrlInfo(
                                path = "companionsdk/v3/merchants/{merchantId}/payments",
                                params = mapOf(
                                    "merchantId" to merchantId
                                )
                            ),
                            jsonData = paymentJson
                        ),
                        order = order
                    )
                )
            )
        }
    }

    /**
     * With checkOnline false only the local table is read. When it is true, the chain reads the
     * latest stored time, pulls every newer bucket, saves them and re-reads the whole table, so
     * the result holds old and new entries together.
     */
    override fun getSignedGlobalBinBuckets(
        accessToken: String,
        checkOnline: Boolean
    ): Single<List<SignedGlobalBinBucket>> {
        if (checkOnline) {
            return dbStore.getLatestSignedGlobalBinBucketTime()
                .flatMap { latestGlobalBinBucketTime ->
                    pullCompleteSignedGBBs(accessToken, latestGlobalBinBucketTime)
                }.flatMap { signedGlobalBinBuckets ->
                    dbStore.saveSignedGlobalBinBuckets(signedGlobalBinBuckets)
                        .andThen(dbStore.getSignedGlobalBinBuckets())
                }.onErrorResumeNext { throwable ->
                    dbStore.getSignedGlobalBinBuckets()
                }
        }
        return dbStore.getSignedGlobalBinBuckets()
    }

    /**
     * Delegates to the db store; the annotation declares InterruptedException for Java callers.
     */
    @Throws(InterruptedException::class)
    override fun getBinBucket(binValue: Int) = dbStore.getBinBucket(binValue)

    /**
     * Uses the same latest local timestamp, asks the server only for entries with a deletion time
     * and removes them locally; onErrorComplete swallows every error, so a failed check finishes
     * silently.
     */
    override fun checkForDeletedSignedGlobalBinBuckets(accessToken: String): Completable {
        return dbStore.getLatestSignedGlobalBinBucketTime()
            .flatMap { timestamp ->
                pullCompleteSignedGBBs(accessToken, timestamp, getDeletedEntries = true)
            }.flatMapCompletable { deletedSignedGlobalBinBuckets ->
                dbStore.deleteSignedGlobalBinBuckets(deletedSignedGlobalBinBuckets)
            }.onErrorComplete()
    }

    /**
     * Pull complete list of SignedGlobalBinBuckets after timestamp
     */
    private fun pullCompleteSignedGBBs(
        accessToken: String,
        startTime: Long?,
        getDeletedEntries: Boolean = false
    ): Single<List<SignedGlobalBinBucket>> {
        // fromCallable creates the accumulator list per subscription, so each run starts with an
        // empty list.
        return Single.fromCallable { mutableListOf<SignedGlobalBinBucket>() }
            .flatMap { signedGlobalBinBuckets ->
                // Pages of 1000 are pulled until a page comes back short
                var lastPageSize = 0
                // lastPageSize and currentOffset are created inside flatMap, so each subscription
                // pages from offset 0; the repeated inner Single reads and updates them.
                var currentOffset = 0
                // defer rebuilds the request on every repetition so it uses the current offset.
                // With 2350 entries the offsets are 0, 1000 and 2000, and the third page of 350
                // stops the loop; with exactly 2000, a third request at offset 2000 returns 0
                // elements and stops it.
                Single.defer {
                    // The filter is null when deleted entries are not wanted, leaving isDeleted
                    // unset in FilterParams.
                    val isDeletedSelector =
                        if (getDeletedEntries) "deletedTime IS NOT NULL" else null
                    cloudStore.getSignedGlobalBinBuckets(
                        accessToken,
                        FilterParams(
                            isDeleted = isDeletedSelector,
                            offset = currentOffset,
                            limit = 1000,
                            startTime = startTime
                        ).toQueryMap()
                    ).map { response: SignedGlobalBinBucketsResponse ->
                        lastPageSize = response.elements.size
                        // The offset advances by the number of elements actually received, not by
                        // the limit of 1000.
                        currentOffset += lastPageSize
                        response
                    }
                }.repeatUntil { lastPageSize < 1000 }
                    .toList()
                    .map { pages ->
                        pages.forEach { page -> signedGlobalBinBuckets.addAll(page.elements) }
                        // Pages are appended in request order, so the list keeps the server's
                        // paging order.
                        signedGlobalBinBuckets
                    }
            }
    }

    /**
     * Errors from the cloud store propagate to the caller.
     */
    override suspend fun getZipCodeProperties(accessToken: String): List<ZipCodeProperty> {
        return cloudStore.getZipCodeProperties(accessToken)
    }

    override suspend fun getBinServiceEncryptionKey(
        accessToken: String,
        merchantId: String
    ): BinServiceEncryptionKey {
        // Returns the key the cloud store fetches for this merchant; nothing is cached here.
        return cloudStore.getBinServiceEncryptionKey(
            accessToken,
            merchantId
        )
    }

    override suspend fun getBinServiceResponse(
        accessToken: String,
        merchantId: String,
        encryptedCard: String
    ): CardBinRangeData {
        // The encrypted card value is forwarded unchanged and the cloud store's result is returned
        // as CardBinRangeData.
        return cloudStore.getBinServiceResult(
            accessToken,
            merchantId,
            encryptedCard
        )
    }

    override suspend fun closeCurrentBatch(accessToken: String, merchantId: String, devices: List<String>) {
        // The device list is passed through unchanged; an empty list is not checked here.
        cloudStore.closeCurrentBatch(accessToken, merchantId, devices)
    }
}
