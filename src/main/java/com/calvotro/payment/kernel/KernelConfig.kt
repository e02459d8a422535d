package com.calvotro.payment.kernel

import com.calvotro.core.api.terminal.fd40.TerminalParams

/**
 * Groups every configuration section the kernel loads; no field has a default, so each one must be
 * supplied.
 */
data class KernelConfig(
    val terminal: ConfigSection,
    val processing: ConfigSection,
    val entryPoint: ConfigSection,
    val amexDrl: ConfigSection,
    val visaDrl: ConfigSection,
    val capkConfig: ConfigSection,
    val revokedCapKeys: ConfigSection,
    val secureTerminalConfig: ConfigSection,
    val binRange: BinRange,
    val tagsWhitelist: TagWhitelist,
    val terminalParams: Map<String, String>,
    val tagDatabase: ConfigSection,
    val events: List<Any>,
    val acquirerParameters: List<AcquirerParameter>,
    val acquirerParamsVersion: String,
    val status: String
) {
    /** The configuration as a map of its terminal parameters, by name. */
    fun toMap(): Map<String, String> = terminalParams

    fun pos() = Value(terminalParams[TerminalParams.Param.POS_NAME.name])

    fun serial() = Value(terminalParams[TerminalParams.Param.SERIAL_NUMBER.name])

    fun tablet() = Value(terminalParams[TerminalParams.Param.TABLET.name])

    /** One terminal parameter; value() is null when the parameters do not hold it. */
    class Value(private val value: String?) {
        fun value(): String? = value
    }
}
