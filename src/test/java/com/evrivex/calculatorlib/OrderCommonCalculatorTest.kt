package com.evrivex.calculatorlib

import com.evrivex.calculatorlib.bean.CalcGoodsBean
import com.evrivex.calculatorlib.bean.CalcGoodsTax
import com.evrivex.calculatorlib.bean.CalcOrderInput
import com.evrivex.calculatorlib.bean.CalcPaymentSettings
import com.evrivex.calculatorlib.bean.CalcPaymentTaxVO
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.RoundingMode

class OrderCommonCalculatorTest {

    private fun salesTax(rate: Double) = CalcGoodsTax(
        taxId = 1, name = "Sales Tax", displayName = "Sales Tax", nameKey = "salesTax",
        rate = rate, rateDinein = rate, ratePickup = rate, rateDelivery = rate, type = 1, isDiy = 0
    )

    private fun goods(sumPrice: String, rate: Double) = CalcGoodsBean(
        price = sumPrice, sumPrice = sumPrice, discountPrice = "0", sumTaxPrice = "0",
        isRefundOrFullModified = false, changeTaxVOS = listOf(salesTax(rate)), taxPrice = "0", realPayPrice = "0"
    )

    private fun order(
        goods: List<CalcGoodsBean>,
        discountMethod: Short? = 2,
        discountPrice: String? = "0",
        discountPercentage: String? = "0",
    ) = CalcOrderInput(
        splitType = 0, isFreeTax = false, isDineIn = true, dingStyle = "1",
        discountMethod = discountMethod, discountPrice = discountPrice, couponDeductPrice = null,
        discountPercentage = discountPercentage, pickFee = null, deliveryFee = null, convFee = null,
        tipGMethod = 1, tipGPercentage = "-1", tipGPrice = "0",
        cashDiscount = "0", cashDiscountTax = "0", cashDiscountGtip = "0", pointDeductPrice = null,
        serviceFeeList = null, goods = goods, totalPrice = null, mainOrderSubTotal = null,
        customerNumber = 2, originType = 0, type = 2, isSplit = false, originPrice = null
    )

    private fun settings() = CalcPaymentSettings(
        tax = CalcPaymentTaxVO(0, 0, 0, null, RoundingMode.HALF_UP),
        posTransaction = null, serviceFeeSettingList = null, calculationRules = 0, isTax = 0
    )

    /** Two items (20.00 and 30.00), 10% off, 8% sales tax on the discounted prices. */
    @Test
    fun twoItemsWithDiscountAndTax() {
        val input = order(listOf(goods("20.00", 0.08), goods("30.00", 0.08)), discountPercentage = "10")

        val result = OrderCommonCalculator.updateOrderPrice(input, settings())

        assertEquals("50.00", result.totalPrice)
        assertEquals("5.00", result.discountPrice)
        // (18.00 + 27.00) * 8% = 3.60
        assertEquals("3.60", result.taxPrice)
        assertEquals("48.60", result.price)
        assertEquals("48.60", result.originPrice)
        assertEquals("3.60", result.goodsTaxs!!.single().taxPrice)
        assertEquals(listOf("2.00", "3.00"), result.goods!!.map { it.discountPrice })
        assertEquals(listOf("19.4400", "29.1600"), result.goods!!.map { it.realPayPrice })
    }
}
