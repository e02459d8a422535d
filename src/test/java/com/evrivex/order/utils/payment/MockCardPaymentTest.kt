package com.evrivex.order.utils.payment

import android.os.Looper
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MockCardPaymentTest {

    private fun pay(baseCents: Long, tipCents: Long): Triple<Boolean, String?, CardResultBean?> {
        var answer: Triple<Boolean, String?, CardResultBean?>? = null
        MockCardPayment.toPay("o1", baseCents, tipCents, null, null, null, null) { ok, _, msg, result ->
            answer = Triple(ok, msg, result)
        }
        // The mock terminal answers five seconds after the swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return answer!!
    }

    /** Card on a terminal: the mock approves the amount asked, and a 2... amount is declined. */
    @Test
    fun theMockTerminalApprovesDeclinesOrPartlyApprovesByTheAmount() {
        val (ok, _, whole) = pay(1250, 0)
        assertTrue(ok)
        assertEquals(CardOperationTypeEnum.PAYMENT, whole!!.type)
        assertEquals("12.50", whole.requestedAmount)
        assertEquals("12.50", whole.approvedAmount)

        val (declined, msg, none) = pay(2000, 0)
        assertFalse(declined)
        assertEquals("Fail", msg)
        assertEquals(null, none)

        // An amount starting with 3 is only half approved: 30.01 asks, 15.00 goes on the card.
        val (partOk, _, part) = pay(3001, 0)
        assertTrue(partOk)
        assertEquals("30.01", part!!.requestedAmount)
        assertEquals("15.00", part.approvedAmount)
        assertEquals("15.01", part.amountDue)
    }
}
