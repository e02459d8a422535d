/*
 * Disconnects, through GoSdkImpl, each ReaderInfo it receives, after logging it, so that
 * connectReader can drop an existing connection first.
 */
package com.calvotro.sdk.gosdk.internal

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Internal utility class for use by [GoSdkImpl.connectReader]
 */
internal class ConnectReaderDisconnectCollector(private val impl: GoSdkImpl) : FlowCollector<ReaderInfo> {
	override suspend fun emit(value: ReaderInfo) {
		Timber.i("connectReader: already connected to $value, disconnecting first")
		impl.disconnect(value)
	}
}
