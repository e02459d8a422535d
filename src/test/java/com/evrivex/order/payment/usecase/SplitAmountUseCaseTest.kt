package com.evrivex.order.payment.usecase

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.cal.PaymentRemainResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplitAmountUseCaseTest {

    /** Rounding is the app's global setting, which an earlier test's shop may have left: the default (half up). */
    @Before
    fun defaultRounding() {
        com.evrivex.common.utils.MathUtils.roundType = null
        com.evrivex.clientlib.util.MathUtils.setRoundTypeNum(com.evrivex.clientlib.MathRoundOffType.MATH_TYPE_HALF_UP.value)
    }

    /** Pay in several amounts: 10.00 in three shares, then the first share is paid in cash. */
    @Test
    fun threeSharesLeaveTheOddCentToTheLastAndPayingOneMovesToTheNext() {
        val useCase = SplitAmountUseCase()
        val remain = PaymentRemainResponse(remainingAmount = "10.00", remainingCardAmount = "10.00")

        val plans = useCase.getSplitAmountModelList(remain, "0", false, null)
        assertEquals(20, plans.size)
        assertEquals(listOf("3.33", "3.33", "3.34"), plans[2].splitAmountList.map { it.cashPrice })
        // No split is running yet, so the one-share plan is not offered.
        assertFalse(plans[0].isEnable)

        useCase.selectSplitAndUpdateRemain(remain, plans, 2, "0", false)
        assertTrue(useCase.isSplitting())
        assertEquals(1, remain.splitIndex)
        assertEquals(3, remain.splitCount)
        assertEquals("3.33", remain.singleRemainingAmount)

        remain.remainingAmount = "6.67"
        remain.remainingCardAmount = "6.67"
        useCase.updateSplitIndexByRemain(remain, "0", false, OrderBean(OrderInfoBean()))
        assertEquals(2, remain.splitIndex)
        assertEquals("3.33", remain.singleRemainingAmount)
    }

    /** Under 0.20 a share cannot be smaller than a cent: 0.05 offers five plans at most, one cent only one. */
    @Test
    fun smallRemaindersOfferNoMoreSharesThanCents() {
        val remain = PaymentRemainResponse(remainingAmount = "0.05", remainingCardAmount = "0.05")
        val plans = SplitAmountUseCase().getSplitAmountModelList(remain, "0", false, null)
        assertEquals(5, plans.size)
        assertEquals(List(5) { "0.01" }, plans[4].splitAmountList.map { it.cashPrice })

        val cent = PaymentRemainResponse(remainingAmount = "0.01", remainingCardAmount = "0.01")
        assertEquals(1, SplitAmountUseCase().getSplitAmountModelList(cent, "0", false, null).size)
    }
}
