/*
 * Callback that ignores the BluetoothService it receives and asks GoSdkImpl to connect to the
 * reader it was built with.
 */
package com.calvotro.sdk.gosdk.internal

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.v3.payment.client.bluetooth.BluetoothService

/**
 * Internal utility class for use by [GoSdkImpl.initialize]
 */
internal class ReconnectLastReaderCallback(
	private val impl: GoSdkImpl,
	private val lastConnectedReader: ReaderInfo
) {
	operator fun invoke(service: BluetoothService) {
		impl.connectReader(lastConnectedReader)
	}
}
