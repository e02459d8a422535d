package com.evrivex.order.payment.cal

import org.junit.Assert.assertEquals
import org.junit.Test

class PaymentRemainResponseTest {

    /** Pay in several amounts: while a split of two or more shares runs, a tender pays the current share only. */
    @Test
    fun aRunningSplitPaysTheShareAndOneShareCountsAsTheWholeOrder() {
        val remain = PaymentRemainResponse(
            remainingAmount = "10.00", remainingCardAmount = "10.30",
            splitRemainingAmount = "3.33", splitRemainingCardAmount = "3.43"
        )
        remain.splitCount = 1
        assertEquals("10.00", remain.singleRemainingAmount)
        assertEquals("10.30", remain.singleRemainingCardAmount)
        remain.splitCount = 3
        assertEquals("3.33", remain.singleRemainingAmount)
        assertEquals("3.43", remain.singleRemainingCardAmount)
    }
}
