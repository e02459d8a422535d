/*
 * Carries an online authorization through the card flow as both a ProcessingRequest and a
 * KernelRequest. The four constructor values are fixed. The other fields start null, false or
 * empty, and each is set either directly or through its same-named method, which only assigns it.
 */
package com.calvotro.payment.engine.kernel

import com.calvotro.payment.flow.model.ProcessingRequest

/**
 * An online authorization of the card data read for a charge, sent to the gateway.
 */
class OnlineAuthRequest(
    val externalId: String,
    val paymentId: String,
    val amount: Long,
    val data: CardOnlineData
) : ProcessingRequest(), KernelRequest {
    var serverId: Long? = null
    var accountId: Long? = null
    var cardInfo: String? = null
    var auth = false
    var terminalAction: String? = null
    var order: String? = null
    var tenderId: String? = null
    var ecom = false
    /**
     * ci may be null as a whole; storeData starts as an empty map and is never null, though its
     * values may be.
     */
    var ci: Map<String, String>? = null
    var storeData: Map<String, String?> = emptyMap()
    var hybridHost: String? = null

    fun serverId(value: Long?) { serverId = value }
    fun accountId(value: Long?) { accountId = value }
    fun cardInfo(value: String?) { cardInfo = value }
    fun auth(value: Boolean) { auth = value }
    fun terminalAction(value: String?) { terminalAction = value }
    fun order(value: String?) { order = value }
    fun tenderId(value: String?) { tenderId = value }
    fun ecom(value: Boolean) { ecom = value }
    fun ci(value: Map<String, String>?) { ci = value }
    fun storeData(value: Map<String, String?>) { storeData = value }
    fun hybridHost(value: String?) { hybridHost = value }
}
