package com.evrivex.enginelib.calculator

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.GoodsTaxEntity
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The engine's fee, discount, gratuity and tax figures for a paid order. */
@RunWith(RobolectricTestRunner::class)
class EngineCalculatorTest {

    private fun record(id: String, kind: PaymentRecordTypeEnum, origin: String = "") = OrderPayRecordEntity().apply {
        orderRecordId = id
        type = kind.type
        originRecordId = origin
        payMethod = PayMethodEnum.CASH.type
        cashPrice = "10.00"
    }

    /** A taxed 2.50 service fee on a dine-in order, in a shop with no tax group set up, is charged untaxed. */
    @Test
    fun serviceFeeWithNoTaxGroup() {
        CacheModel.savePaymentSettings("""{"taxVO":{"taxListMap":{}},"serviceFeeSettingList":[{"id":7,"feeType":2,
            "feeAmount":250,"isTax":1,"orderType":["1"],"orderChannel":["1"],"taxIds":["1"]}]}""")
        val response = PaymentCalResponse(price = "20.00", goodsTaxs = "[]")

        ServiceFeeCalculator.calculate(ServiceFeeParams("20.00", "20.00", "0", "0", 2, 1, 2, null, response, "0", "0"))

        assertEquals("2.5", response.serviceFeeList!![0].serviceFeePrice)
        assertEquals("22.50", response.price)
    }

    /** A full cash refund, whose own cash discount is not worked out yet, gives back the payment's whole discount. */
    @Test
    fun cashDiscountOfAFullRefund() {
        CacheModel.savePaymentSettings("{}")
        val paid = record("p1", PaymentRecordTypeEnum.PAYMENT).apply { cashDiscount = "0.30" }
        val refund = record("r1", PaymentRecordTypeEnum.REFUND, "p1").apply { cashDiscount = null }

        CashDiscountCalculator.calculateCashDiscount(listOf(paid, refund), "10.00", "10.00", null, "0")

        assertEquals("0.30", refund.cashDiscount)
    }

    /** A refund whose payment is not among the order's records gets no gratuity. */
    @Test
    fun gratuityOfARefundWithoutItsPayment() {
        val refund = record("r1", PaymentRecordTypeEnum.REFUND, "p1").apply {
            payMethod = PayMethodEnum.CARD.type
            cardPrice = "10.00"
            remainPercentage = "1"
        }

        GtipCalculator.calGtipWithCashDiscount(listOf(refund), "1.00")

        assertEquals("0", refund.payGtip)
    }

    /** A custom 8% tax rate is 0.08, not its float's binary expansion. */
    @Test
    fun customTaxRateIsExact() {
        val tax = GoodsTaxEntity().apply { type = 1; rate = 0.08f }

        assertEquals("0.08", tax.getRealTax(2).toPlainString())
    }
}
