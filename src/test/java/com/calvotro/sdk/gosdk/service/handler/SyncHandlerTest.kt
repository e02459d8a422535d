/*
 * Checks the order and fault tolerance of SyncHandler.sync, using fakes that record each step in a
 * list. The zip-code and bin-bucket fetches fail as if offline. The merchant source emits only
 * when a test marks someone signed in, and the configuration source emits a proxy service. Tests
 * block on sync and then compare the recorded steps.
 */
package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.sdk.Merchant
import com.calvotro.sdk.gosdk.core.domain.usecase.merchant.GetCurrentEmployeeMerchant
import com.calvotro.sdk.gosdk.payment.domain.model.SignedGlobalBinBucket
import com.calvotro.sdk.gosdk.payment.domain.usecase.transactions.CheckForDeletedSignedGlobalBinBuckets
import com.calvotro.sdk.gosdk.payment.domain.usecase.transactions.GetSignedGlobalBinBuckets
import com.calvotro.sdk.gosdk.payment.domain.usecase.transactions.GetZipCodeDenyList
import com.calvotro.sdk.gosdk.service.CorePaymentsServices
import com.calvotro.sdk.v3.payment.client.bluetooth.BluetoothService
import com.calvotro.sdk.v3.payment.client.d.TransactionService
import com.calvotro.sdk.v3.payment.client.service.ConfigurationService
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: the steps are read through kotlinx-coroutines, which reads android.os.Build.
@RunWith(RobolectricTestRunner::class)
class SyncHandlerTest {

    private val steps = mutableListOf<String>()
    /**
     * A proxy whose every method returns null stands in for the signed-in merchant.
     */
    private val merchant = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Merchant::class.java)) { _, _, _ -> null } as Merchant

    private fun handler(signedIn: Boolean) = SyncHandler(
        object : CorePaymentsServices {
            override fun configurationService(): Flow<ConfigurationService> =
                flow { steps.add("config"); emit(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigurationService::class.java)) { _, _, _ -> null } as ConfigurationService) }
            // These are empty flows, so they never add a step.
            override fun transactionService(): Flow<TransactionService> = emptyFlow()
            override fun bluetoothService(): Flow<BluetoothService> = emptyFlow()
        },
        object : GetZipCodeDenyList {
            // The step is recorded on collection, and then the flow fails with an IOException.
            override fun invoke(): Flow<List<String>> = flow { steps.add("zip codes"); throw IOException("offline") }
        },
        object : GetCurrentEmployeeMerchant {
            // Signed out means a flow that completes without emitting.
            override fun invoke(): Flow<Merchant> = if (signedIn) flowOf(merchant) else emptyFlow()
        },
        object : GetSignedGlobalBinBuckets {
            override fun invoke(forceRefresh: Boolean): Single<List<SignedGlobalBinBucket>> =
                Single.error<List<SignedGlobalBinBucket>>(IOException("offline")).doOnSubscribe { steps.add("bins $forceRefresh") }
        },
        object : CheckForDeletedSignedGlobalBinBuckets {
            override fun invoke(): Completable = Completable.fromAction { steps.add("deleted bins") }
        }
    )

    @Test
    fun everyStepRunsInOrderThoughTheFetchesBeforeItFail() {
        // blockingAwait returns normally, which shows sync completes despite the two failed
        // fetches.
        handler(signedIn = true).sync().blockingAwait()

        // The bins step runs with forceRefresh true, and configuration is fetched last.
        assertEquals(listOf("zip codes", "bins true", "deleted bins", "config"), steps)
    }

    @Test
    fun withNobodySignedInOnlyThePaymentConfigSyncs() {
        handler(signedIn = false).sync().blockingAwait()

        // With nobody signed in, none of the merchant steps run; only configuration does.
        assertEquals(listOf("config"), steps)
    }
}
