/*
 * process submits a payment with its card data, and fetchResult queries a result. Both suspend and
 * take the same rules and optional regional rules. The sync status is set directly, while
 * completeSync suspends.
 */
package com.calvotro.payment.data

import com.calvotro.payment.kernel.CardData
import com.calvotro.payment.kernel.DeviceSyncStatus
import com.calvotro.payment.kernel.PaymentRequestData
import com.calvotro.payment.kernel.PaymentResult
import com.calvotro.payment.kernel.ResultRequest
import com.calvotro.payment.kernel.ResultResponse
import com.calvotro.payment.kernel.RulesResponse

/**
 * Submits payments and fetches their results; keeps the device sync state.
 */
interface PaymentService2 {
    suspend fun process(request: PaymentRequestData, rules: RulesResponse, cardData: CardData, regionalRules: Map<String, String>?): PaymentResult

    suspend fun fetchResult(request: ResultRequest, rules: RulesResponse, regionalRules: Map<String, String>?): ResultResponse

    /**
     * This call does not suspend, so unlike completeSync it can be made outside a coroutine.
     */
    fun updateSyncStatus(status: DeviceSyncStatus)

    suspend fun completeSync()
}
