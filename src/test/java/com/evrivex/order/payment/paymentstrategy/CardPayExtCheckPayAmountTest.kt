/*
 * Drives the partial-approval check of CardPayExtCheckPayAmount with a card result and reads the
 * Boolean it passes to the third callback of CallBackBlock. A full approval gives true, while a
 * null result or a null approved amount gives false.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.common.model.CardResultBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardPayExtCheckPayAmountTest {

    private fun check(params: CardPayExtCheckPayAmount.ParamAmountBean, card: CardResultBean?): Boolean? {
        var result: Boolean? = null
        CardPayExtCheckPayAmount().checkPayAmountWithPartialApproval(
            params, card, CardPayExtCheckPayAmount.CallBackBlock({ }, { }, { result = it })
        )
        // Stays null if the third callback is never called, and that fails the comparison with
        // true or false.
        return result
    }

    /** A card approved for the amount and tip asked passes; "10.5" and "10.50" are the same amount. */
    @Test
    fun aFullApprovalPassesAndAMissingResultFails() {
        val params = CardPayExtCheckPayAmount.ParamAmountBean(amount = "10.50", tipAmount = "1", orderId = "o1")
        val full = CardResultBean(requestedAmount = "10.5", approvedAmount = "10.50", tipAmount = "1.00")
        assertEquals(true, check(params, full))
        assertEquals(false, check(params, null))
        assertEquals(false, check(params, CardResultBean(requestedAmount = "10.50", approvedAmount = null)))
    }
}
