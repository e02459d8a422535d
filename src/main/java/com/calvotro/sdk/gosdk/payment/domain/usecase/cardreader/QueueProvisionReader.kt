package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

/** Queues the provisioning call of a reader (its serial and model) for the server. */
interface QueueProvisionReader {
    suspend fun getResult(params: Params)

    class Params(val serial: String?, val model: String?)
}
