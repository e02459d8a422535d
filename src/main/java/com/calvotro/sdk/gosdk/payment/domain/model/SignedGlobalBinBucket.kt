package com.calvotro.sdk.gosdk.payment.domain.model

/**
 * One bucket of the global card BIN table as the server signs it: its id (the BIN value as text),
 * when it last changed, and its signed content.
 */
data class SignedGlobalBinBucket(
    val id: String,
    val modifiedTime: Long?,
    val data: String?
)
