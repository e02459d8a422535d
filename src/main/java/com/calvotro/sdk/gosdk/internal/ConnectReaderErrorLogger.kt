package com.calvotro.sdk.gosdk.internal

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Internal utility class for use by [GoSdkImpl.connectReader]
 */
internal class ConnectReaderErrorLogger {
	/**
	 * Only logs the error; nothing is emitted to the collector.
	 */
	suspend operator fun invoke(collector: FlowCollector<ReaderInfo>, e: Throwable) =
		Timber.e(e)
}
