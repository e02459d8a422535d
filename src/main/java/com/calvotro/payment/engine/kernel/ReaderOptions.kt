package com.calvotro.payment.engine.kernel

import com.calvotro.sdk.v3.payment.client.model.EntryMode

/**
 * How the reader reads the card of a transaction: the entry modes and card types it accepts and its settings.
 */
class ReaderOptions(
    private val entryModes: List<EntryMode>,
    private val cardTypes: List<String>,
    private val readerSettings: Map<String, String>
) {
    fun entryModes(): List<EntryMode> = entryModes

    fun cardTypes(): List<String> = cardTypes

    fun readerSettings(): Map<String, String> = readerSettings
}
