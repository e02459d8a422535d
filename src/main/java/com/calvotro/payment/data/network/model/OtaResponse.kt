package com.calvotro.payment.data.network.model

/** An over-the-air update offer for a reader: the hash of the firmware image. */
data class OtaResponse(val hash: String? = null)
