/*
 * Operators that pick the wanted reader out of a scan's results and log a failed scan.
 */
package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import timber.log.Timber

/** The scanned reader with the wanted reader's Bluetooth address. */
class ScanAndConnectFilter(private val readerInfo: ReaderInfo) : Predicate<ReaderInfo> {
    /**
     * Case is ignored, so "AA:BB" and "aa:bb" count as the same address.
     */
    override fun test(scanned: ReaderInfo): Boolean = readerInfo.bluetoothIdentifier.equals(scanned.bluetoothIdentifier, ignoreCase = true)
}

object ScanAndConnectError : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Error while scanning for the reader to connect")
    }
}
