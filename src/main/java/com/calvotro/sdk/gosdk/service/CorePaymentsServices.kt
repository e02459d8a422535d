package com.calvotro.sdk.gosdk.service

import com.calvotro.sdk.v3.payment.client.bluetooth.BluetoothService
import com.calvotro.sdk.v3.payment.client.d.TransactionService
import com.calvotro.sdk.v3.payment.client.service.ConfigurationService
import kotlinx.coroutines.flow.Flow

/**
 * The payment services of the SDK, each emitted once it is bound.
 */
interface CorePaymentsServices {
    fun configurationService(): Flow<ConfigurationService>

    fun transactionService(): Flow<TransactionService>

    fun bluetoothService(): Flow<BluetoothService>
}
