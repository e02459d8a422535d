/*
 * Forwards each CardReaderStatus it receives into GoSdkImpl's shared status state. When a status
 * is Ready, it also logs the time elapsed since the start mark passed in at construction.
 */
package com.calvotro.sdk.gosdk.internal

import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

/**
 * Internal utility class for use by [GoSdkImpl.connectReader]
 */
internal class ConnectReaderStatusCollector @OptIn(ExperimentalTime::class) constructor(
	private val startMark: TimeSource.Monotonic.ValueTimeMark,
	private val impl: GoSdkImpl
) : FlowCollector<CardReaderStatus> {
	@OptIn(ExperimentalTime::class)
	override suspend fun emit(value: CardReaderStatus) {
		// The elapsed time is measured from startMark, so each Ready status logs the time since
		// that mark was taken.
		if (value is CardReaderStatus.Ready)
			Timber.d("[Connect-PERF] Connect Reader: ${startMark.elapsedNow()}")

		// Every status, Ready included, is forwarded.
		impl.cardReaderStatusState.tryEmit(value)
	}
}
