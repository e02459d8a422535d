/*
 * Checks how TipStatementModel sums one staff member's tip rows: a null price or total is left out
 * of its sum, and a header row leads the sub-items when there are entries.
 */
package com.evrivex.order.statement.mvp

import com.evrivex.enginelib.business.bean.TipHistoryBean
import com.evrivex.enginelib.business.bean.TipHistoryVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TipStatementModelTest {

    private fun tip(price: String?, total: String?) = TipHistoryBean().apply { tipPrice = price; grandTotal = total }

    @Test
    fun staffTotalsAddTheirTipsExactlyAndAHeaderRowLeadsTheEntries() {
        val vo = TipHistoryVO()
        vo.userId = "7"
        // Tips 1.10 + 2.25 = 3.35 and totals 10.00 + 5.50 = 15.50; the three rows plus the header
        // give four sub-items.
        vo.tipList.addAll(listOf(tip("1.10", "10.00"), tip(null, "5.50"), tip("2.25", null)))

        val model = TipStatementModel(vo)

        assertEquals("3.35", model.totalTips)
        assertEquals("15.50", model.totalGrandTotal)
        assertEquals(4, model.subItems.size)
        assertTrue(model.subItems[0].subTitleFlag)
    }

    @Test
    fun staffWithoutTipsShowZeroAndNoHeader() {
        val model = TipStatementModel(TipHistoryVO())

        // With no rows the sums read "0", not "0.00".
        assertEquals("0", model.totalTips)
        assertEquals("0", model.totalGrandTotal)
        assertTrue(model.subItems.isEmpty())
    }
}
