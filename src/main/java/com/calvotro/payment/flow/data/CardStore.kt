/*
 * Declares the card flow's gateway calls, each as a suspending function.
 */
package com.calvotro.payment.flow.data

import com.calvotro.payment.flow.model.CardLookupResult
import com.calvotro.payment.flow.model.GatewayResponse
import com.calvotro.payment.flow.model.ProcessingRequest
import com.calvotro.payment.flow.model.ProcessingResult
import com.calvotro.payment.kernel.CardData
import com.calvotro.payment.kernel.RulesResponse

/**
 * The payment gateway as the card flow uses it.
 */
interface CardStore {
    suspend fun lookup(cardBin: String): CardLookupResult

    /**
     * Returns the gateway rules and the card data together as one pair.
     */
    suspend fun fetchGatewayData(): Pair<RulesResponse, CardData>

    suspend fun fetchGatewayResponse(request: ProcessingRequest, timeout: Long): GatewayResponse

    /**
     * Authentication answers with a ProcessingResult, which is a kernel message carrying the
     * resulting prompt.
     */
    suspend fun authenticate(request: ProcessingRequest): ProcessingResult
}
