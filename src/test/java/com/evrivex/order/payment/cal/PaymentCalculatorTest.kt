/*
 * Exercises the payment arithmetic in PaymentCalculator and OrderCalculator. The cases are the
 * balance left after payments net of the refunds linked to them, splitting a refund between the
 * card part and tip, adding a card fee rate, and spreading a price over goods so the parts sum
 * exactly. Rounding is process-wide state, so it is reset before every test. The remaining-amount
 * test registers a Robolectric activity with ActivtyInstance and ActivityManager before the call
 * and removes it from ActivityManager afterwards.
 */
package com.evrivex.order.payment.cal

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.order.bean.order.OrderBean
import android.app.Activity
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.utils.ActivityManager
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentCalculatorTest {

    /** Rounding is the app's global setting, which an earlier test's shop may have left: the default (half up). */
    @Before
    fun defaultRounding() {
        // Two separate MathUtils classes hold rounding state, and both are reset so that neither
        // carries a setting over from another test.
        com.evrivex.common.utils.MathUtils.roundType = null
        com.evrivex.clientlib.util.MathUtils.setRoundTypeNum(com.evrivex.clientlib.MathRoundOffType.MATH_TYPE_HALF_UP.value)
    }

    /**
     * Every record gets the same cash and card price; originRecordId links a refund to the payment
     * it reverses and stays empty for plain payments.
     */
    private fun record(id: String, type: PaymentRecordTypeEnum, method: PayMethodEnum, cash: String, origin: String = "") =
        PaymentRecordEntity().apply {
            orderRecordId = id
            this.type = type.type
            payMethod = method.type
            cashPrice = cash
            cardPrice = cash
            originRecordId = origin
        }

    @Test
    fun remainingNetsEachRefundAgainstThePaymentItCameFrom() {
        val info = OrderInfoBean().apply {
            price = "100.00"
            totalPrice = "100.00"
            // r3 refunds 10.00 of the cash payment r1 through its origin, so r1 counts as 30.00
            // paid while r2 counts in full.
            paymentRecordList = mutableListOf(
                record("r1", PaymentRecordTypeEnum.PAYMENT, PayMethodEnum.CASH, "40.00"),
                record("r2", PaymentRecordTypeEnum.PAYMENT, PayMethodEnum.CARD, "25.00"),
                record("r3", PaymentRecordTypeEnum.REFUND, PayMethodEnum.CASH, "10.00", origin = "r1"),
            )
        }
        val data = PaymentRemainResponse()
        // The shop settings (GlobalDataManger) are first read while an activity is on screen.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivtyInstance.getInstance().addRef(activity)
        ActivityManager.getInstance().addActivity(activity)
        // The call is made while the activity is registered, and it writes its results into data.
        PaymentCalculator.updateRemainingAmount(data, OrderBean(info))
        ActivityManager.getInstance().removeActivity(activity)
        // 100 - (40 - 10) - 25
        assertEquals("45.00", data.remainingAmount)
        // With cardPrice equal to cashPrice in every record, the card balance is expected to match
        // the cash balance.
        assertEquals("45.00", data.remainingCardAmount)
    }

    @Test
    fun refundGoesToTheCardPartFirstAndTheRestToTip() {
        // Going by the assertions, 8.00 is the most the card part takes with these params;
        // anything above it goes to tip.
        val params = PaymentCalParams("10", "0", "2", "10", "0")
        val overCard = PaymentCalculator.getRefundPrice("9", params)
        assertEquals("8.00", overCard.cardPrice)
        assertEquals("1.00", overCard.tipPrice)
        // A refund of 5 fits inside the card part, so it is expected back as given ("5", not
        // "5.00"), with tip "0".
        val withinCard = PaymentCalculator.getRefundPrice("5", params)
        assertEquals("5", withinCard.cardPrice)
        assertEquals("0", withinCard.tipPrice)
    }

    @Test
    fun cardPriceAddsTheFeeRate() {
        // 100 at a rate of 0.03 gives 100 + 100 × 0.03 = 103.00.
        assertEquals("103.00", PaymentCalculator.calCardPriceFromCash("100", "0.03"))
    }

    @Test
    fun splitGoodPricesAddUpToTheTotal() {
        // 10 / 3 rounds to 3.33 for each good, and the last good takes 10 − 6.66 = 3.34, so the
        // three prices sum to exactly 10.
        val goods = List(3) { OrderGoodsBean() }
        OrderCalculator.calSplitGoodPrice("10", goods)
        assertEquals(listOf("3.33", "3.33", "3.34"), goods.map { it.price })
    }
}
