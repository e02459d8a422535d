package com.calvotro.sdk.gosdk.core.domain.model

/**
 * An SDK failure identified by its error code (for example a bin-bucket database read or write).
 */
class CloverGoError(val code: Int) : Exception("Clover Go error $code")
