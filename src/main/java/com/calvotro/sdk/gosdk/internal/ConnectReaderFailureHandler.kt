/*
 * Handles a failure in the card reader connect flow by logging the throwable and publishing a
 * Disconnected status for the reader given at construction into GoSdkImpl's shared status state.
 */
package com.calvotro.sdk.gosdk.internal

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Internal utility class for use by [GoSdkImpl.connectReader]
 */
internal class ConnectReaderFailureHandler(private val impl: GoSdkImpl, private val readerInfo: ReaderInfo) {
	/**
	 * The throwable is logged but not rethrown.
	 */
	suspend operator fun invoke(collector: FlowCollector<CardReaderStatus>, e: Throwable) {
		Timber.e(e)

		//Update status to disconnected
		impl.cardReaderStatusState.tryEmit(CardReaderStatus.Disconnected(readerInfo = readerInfo))
	}
}
