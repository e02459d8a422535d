/*
 * Checks that TransactionRepositoryImpl.voidPayment queues a void for later when the cloud call
 * fails, and queues nothing when it succeeds. The cloud store is a dynamic proxy that answers only
 * voidTransaction, with a Completable the test chooses. The queue store appends whatever it is
 * asked to save to a list the tests read.
 */
package com.calvotro.sdk.gosdk.payment.data.repository

import com.calvotro.sdk.gosdk.core.data.CacheStorage
import com.calvotro.sdk.gosdk.core.data.model.QueuedRequestInfo
import com.calvotro.sdk.gosdk.core.data.repository.dbstore.QueueDbStore
import com.calvotro.sdk.gosdk.core.domain.model.QueuedRequestType
import com.calvotro.sdk.gosdk.core.domain.utils.CoroutineDispatchers
import com.calvotro.sdk.gosdk.payment.data.repository.cloud.TransactionCloudStore
import com.calvotro.sdk.gosdk.payment.data.repository.db.TransactionDbStore
import io.reactivex.Completable
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

// Under Robolectric: the queued void runs on a coroutine dispatcher, which reads android.os.Build.
@RunWith(RobolectricTestRunner::class)
class TransactionRepositoryImplTest {

    private val queued = mutableListOf<QueuedRequestInfo>()
    private val queue = object : QueueDbStore {
        override suspend fun saveQueuedRequest(requests: List<QueuedRequestInfo>) {
            queued.addAll(requests)
        }
    }

    /** A cloud whose void either goes through or fails as when the device is offline. */
    private fun cloud(voidResult: Completable): TransactionCloudStore =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TransactionCloudStore::class.java)) { _, method, _ ->
            if (method.name == "voidTransaction") voidResult else throw UnsupportedOperationException(method.name)
        } as TransactionCloudStore

    /**
     * The cache storage is an empty implementation, while the local transaction store is a real
     * one.
     */
    private fun repository(voidResult: Completable) = TransactionRepositoryImpl(
        object : CacheStorage {}, cloud(voidResult), TransactionDbStore(CoroutineDispatchers()), queue
    )

    @Test
    fun voidThatFailsOnlineIsQueuedForLater() {
        // blockingAwait returns without throwing, which shows the offline error is absorbed once
        // the request is queued.
        repository(Completable.error(IOException("offline")))
            .voidPayment("token", "M1", "E1", "O1", "P1", "Customer left").blockingAwait()

        assertEquals(1, queued.size)
        val row = queued[0]
        assertEquals(QueuedRequestType.VOID_PAYMENT, row.requestType)
        // The queued URL is built from the merchant and payment ids; the token and E1 don't appear
        // in it.
        assertEquals("companionsdk/v2/merchant/M1/payments/P1/void", row.queuedRequest.url)
        // The void reason travels as the JSON body.
        assertEquals("{\"voidReason\":\"Customer left\"}", row.queuedRequest.jsonData)
        assertEquals("P1", row.paymentId)
        assertEquals("O1", row.orderId)
    }

    @Test
    fun voidThatGoesThroughQueuesNothing() {
        repository(Completable.complete())
            .voidPayment("token", "M1", "E1", null, "P1", "Customer left").blockingAwait()

        assertTrue(queued.isEmpty())
    }
}
