/*
 * Checks ExtMerchantAyceConfig's two timers against MerchantAyceConfigEntity values built here:
 * the meal time left on a table that holds order o1, and the wait left before the next round may
 * be sent to the station.
 */
package com.evrivex.order.bean.ext

import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoExtBean
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.entity.MerchantAyceConfigEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** All-you-can-eat timing: the meal time left on a table and the wait before the next round may be sent. */
@RunWith(RobolectricTestRunner::class)
class ExtMerchantAyceConfigTest {

    /**
     * Turns on the feature and its time limit with the given length; the reminder window is null
     * unless a value is passed.
     */
    private fun mealTime(minutes: Int, remindMinutes: Int? = null) = MerchantAyceConfigEntity().apply {
        enabled = 1
        timeLimitEnabled = 1
        timeDurationMinutes = minutes
        timeRemindMinutes = remindMinutes
    }

    private val seatedTable = DinnerTableEntity().apply { orderId = "o1" }

    @Test
    fun aNinetyMinuteMealShowsNinetyMinutes() {
        assertEquals("90", ExtMerchantAyceConfig.orderFoodTimeRemain(mealTime(90), seatedTable)!!.txtRemain)
    }

    @Test
    fun fiveMinutesLeftWarnsWithATenMinuteReminder() {
        // Five minutes left is inside a ten-minute reminder window, so warning must be true.
        assertTrue(ExtMerchantAyceConfig.orderFoodTimeRemain(mealTime(5, 10), seatedTable)!!.warning)
    }

    @Test
    fun aFiveMinuteIntervalSentHalfAMinuteAgoLeavesFourMinutes() {
        val entity = MerchantAyceConfigEntity().apply {
            enabled = 1
            cartLimitEnabled = 1
            cartSubmitIntervalMinutes = 5
        }
        val order = OrderInfoBean().apply {
            type = OrderTypeEnum.DINE_IN.type
            tableEntityList = listOf(seatedTable)
            // Sent 30 000 ms ago, so 5 minutes minus 0.5 leaves 270 s; 270 / 60 in Long division
            // gives 4, and the few milliseconds the test takes do not change that.
            ext = OrderInfoExtBean().apply { lastStationSendTime = System.currentTimeMillis() - 30_000 }
        }

        assertEquals(4L, ExtMerchantAyceConfig.orderSendIntervalRemain(entity, order)!!.remain / 60)
    }
}
