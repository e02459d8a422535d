/*
 * Checks OtherPayment's cash path, where payAction writes giveChange into the params it holds. The
 * test swaps in new params between calls, so each run reads only its own amounts.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.payment.model.PaymentParamModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtherPaymentTest {

    /** Pay in cash: the change is what was tendered over the total, never below zero. */
    @Test
    fun cashGivesChangeOverTheTotalAndNoneWhenShort() {
        val payment = OtherPayment()
        payment.params = PaymentParamModel(amount = "100", totalAmount = "85.50", payMethod = PayMethodEnum.CASH)
        var completed = false
        // completed becomes true only if payAction calls back with null.
        payment.payAction { completed = it == null }
        assertTrue(completed)
        // 100 − 85.50 = 14.50.
        assertEquals("14.50", payment.params.giveChange)

        payment.params = PaymentParamModel(amount = "80", totalAmount = "85.50", payMethod = PayMethodEnum.CASH)
        payment.payAction { }
        // 80 is short of 85.50, so the change is "0", not a negative amount.
        assertEquals("0", payment.params.giveChange)
    }
}
