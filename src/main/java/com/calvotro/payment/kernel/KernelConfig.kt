package com.calvotro.payment.kernel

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
)
