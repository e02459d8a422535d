package com.calvotro.payment.reader.model

/**
 * The host's answer handed to the reader; responseCode is the authorization response code (e.g. "Z3"),
 * null when the host gave none.
 */
data class HostResponseData(val responseCode: String? = null)
