/*
 * Checks that the refund-quantity adder adds to what is already pending on the same ItemExtInfo
 * instead of replacing it, so 2 and then 1 leave modifiedQuality at 3.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class RefundGoodsItemNumAdderTest {

    @Test
    fun voidingASentItemAgainAddsToItsPendingRefundQuantity() {
        val ext = OrderItemEntity.ItemExtInfo()
        RefundGoodsItemNumAdder(2).invoke(ext)
        assertEquals(2L, ext.modifiedQuality)
        RefundGoodsItemNumAdder(1).invoke(ext)
        assertEquals(3L, ext.modifiedQuality)
    }
}
