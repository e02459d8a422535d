package com.calvotro.sdk.gosdk.internal

import timber.log.Timber

/**
 * Internal utility class for use by [GoSdkImpl.initialize]
 */
internal object LastReaderConnectFailureLogger {
	/**
	 * Logs with a fixed message; the failure is not rethrown.
	 */
	operator fun invoke(e: Throwable) = Timber.e(e, "Failed connecting to last connected reader")
}
