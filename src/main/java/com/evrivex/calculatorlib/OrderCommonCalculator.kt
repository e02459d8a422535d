/*
 * Computes an order's payable amounts as decimal strings, doing the arithmetic in BigDecimal and
 * formatting totals to two decimals. updateOrderPrice drives it. Split orders of split type 2 only
 * have their fees summed. Other orders pass through calDiscount, calGoodsAmount, fee adjustment,
 * ServiceFeeCommonCalculator, calGtip and point deduction. These steps rewrite the price of one
 * shared CalcOrderResult and also write into the input order and its goods, so their order decides
 * what each step sees.
 */
package com.evrivex.calculatorlib

import com.evrivex.calculatorlib.bean.CalcGoodsBean
import com.evrivex.calculatorlib.bean.CalcGoodsTax
import com.evrivex.calculatorlib.bean.CalcOrderInput
import com.evrivex.calculatorlib.bean.CalcOrderResult
import com.evrivex.calculatorlib.bean.CalcPaymentSettings
import com.evrivex.calculatorlib.bean.CalcServiceFeeItem
import com.evrivex.common.utils.MathUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.common.utils.StringUtils

import java.math.BigDecimal

object OrderCommonCalculator {
    @JvmStatic
    fun updateOrderPrice(order: CalcOrderInput, paymentSetting: CalcPaymentSettings): CalcOrderResult {
        // On this path tipGPrice is used as stored rather than computed by calGtip, and no tax,
        // discount or service fee is recalculated.
        if (order.splitType == 2 && order.isSplit) {
            // splitType 为 2 且已分单时，直接累加各项费用
            val eachPrice = addOtherFees(
                listOf(
                    order.totalPrice,
                    order.pickFee,
                    order.deliveryFee,
                    order.tipGPrice,
                    order.convFee
                ), mutableListOf()
            )
            val paymentCalculationResult = CalcOrderResult()
            // compareTo ignores scale, so "0.00" counts as zero; with a nonzero cash discount
            // originPrice is not set here.
            if (BigDecimal(order.cashDiscount).compareTo(BigDecimal.ZERO) == 0)
                paymentCalculationResult.originPrice = eachPrice
            // originPrice keeps the amount before points and price the amount after: fees summing
            // to 30.00 with pointDeductPrice 5 give price 25.00.
            paymentCalculationResult.price = eachPrice.subAmount(order.pointDeductPrice)
            return paymentCalculationResult
        } else {
            // Runs before calGoodsAmount because it passes the discount to
            // GoodsCommonCalculator.shareDiscountToGoods, and calGoodsAmount then reads each goods
            // entry's discountPrice.
            val discountPrice = calDiscount(order)   //2、计算优惠
            val paymentCalculationResult = calGoodsAmount(order, paymentSetting)    //1、计算商品总价
            // The tip is left out here because calGtip adds it to price later.
            addOtherFeesToPrice(
                paymentCalculationResult,
                listOf(order.pickFee, order.deliveryFee, order.convFee),
                listOf(order.cashDiscount)
            )

            // calDiscount's return includes couponDeductPrice: a fixed discount of 5 with a coupon
            // of 2 returns 7, leaving 5 here.
            val realDiscountPrice = discountPrice.subAmount(order.couponDeductPrice)
            // Written back so that ServiceFeeCommonCalculator.calculate receives the discount
            // without the coupon.
            order.discountPrice = realDiscountPrice
            // Comes before calGtip, which reads serviceFeeList and price from this result.
            ServiceFeeCommonCalculator.calculate(order, paymentCalculationResult, paymentSetting)
            paymentCalculationResult.tipGPrice = calGtip(paymentCalculationResult, order, paymentSetting)
            paymentCalculationResult.discountPrice = realDiscountPrice
            // Without a cash discount, originPrice is the price after fees, service fees, the tip
            // and its tax but before point deduction.
            if (BigDecimal(order.cashDiscount).compareTo(BigDecimal.ZERO) == 0)
                paymentCalculationResult.originPrice = paymentCalculationResult.price
            else {
                paymentCalculationResult.originPrice = order.originPrice
            }
            paymentCalculationResult.price = paymentCalculationResult.price.subAmount(order.pointDeductPrice)
            // A new list holding the same goods objects that were changed above.
            paymentCalculationResult.goods = order.goods?.toMutableList()
            return paymentCalculationResult
        }
    }

    /**
     * G服务费小费
     * @param paymentCalResponse 支付计算结果
     * @param order 订单信息
     * @param setting 支付配置
     */
    fun calGtip(
        paymentCalResponse: CalcOrderResult,
        order: CalcOrderInput,
        setting: CalcPaymentSettings
    ): String {
        val tip: String
        val gtipPrice: String
        // Percentage mode needs tipGMethod 0 and a tipGPercentage other than "-1"; otherwise the
        // fixed tipGPrice is used, with null counting as 0.
        if (order.tipGMethod == 0 && order.tipGPercentage != "-1") {
            // The base is the goods totalPrice before tax, discount and fees: 50 at 18 percent
            // gives 9.
            if (setting.calculationRules != 2) {
                tip = MathUtils.div(
                    MathUtils.mul(
                        paymentCalResponse.totalPrice.toBigDecimal(),
                        BigDecimal(StringUtils.checkNull(order.tipGPercentage, "0"))
                    ), BigDecimal(100)
                ).toString()
            } else {
                // Rule 2 adds cashDiscount and cashDiscountTax back to price, then subtracts
                // cashDiscountGtip: price 100, cashDiscount 10 and cashDiscountTax 0.8 at 15
                // percent give 16.62, and a cashDiscountGtip of 1.5 leaves 15.12.
                tip = MathUtils.div(
                    MathUtils.mul(
                        paymentCalResponse.price.toBigDecimal()
                            .add(StringUtils.checkNull(order.cashDiscount, "0").toBigDecimal())
                            .add(StringUtils.checkNull(order.cashDiscountTax, "0").toBigDecimal()),
                        BigDecimal(StringUtils.checkNull(order.tipGPercentage, "0"))
                    ), BigDecimal(100)
                )
                    .subtract(StringUtils.checkNull(order.cashDiscountGtip, "0").toBigDecimal()).toString()
                // opfTaxGtip is only stored on the waived service fee item; it is not added to the
                // tip or to price.
                getOpfIfOpfMode(paymentCalResponse.serviceFeeList, setting)
                    ?.let {
                        it.opfTaxGtip = MathUtils.div(
                            MathUtils.mul(
                                it.taxPrice.add(it.serviceFeePrice.toBigDecimal()),
                                BigDecimal(StringUtils.checkNull(order.tipGPercentage, "0"))
                            ), BigDecimal(100)
                        )
                    }
            }
            gtipPrice = tip
        } else {
            gtipPrice = StringUtils.checkNull(order.tipGPrice, "0")
        }
        // 计算g服务费税额
        calSurchargeTax(gtipPrice, paymentCalResponse, order.isFreeTax, setting, order.type)
        // 将G服务费小费计入应付金额
        paymentCalResponse.price = paymentCalResponse.price.toBigDecimal().add(gtipPrice.toBigDecimal()).toString()
        return gtipPrice
    }

    // 交易费模式为1时，返回被免除的服务费项
    fun getOpfIfOpfMode(
        serviceFeeList: MutableList<CalcServiceFeeItem>?,
        setting: CalcPaymentSettings
    ): CalcServiceFeeItem? {
        val posTransactionFeeVO = setting.posTransaction
        // Returns null when posTransaction is absent, the mode is not 1, the list is null or no
        // serviceFeeId matches; only the first match is returned.
        if (posTransactionFeeVO?.transactionFeeMode == 1 && serviceFeeList != null) {
            return serviceFeeList.firstOrNull {
                it.serviceFeeId == posTransactionFeeVO.waiveServiceChargeId
            }
        } else {
            return null
        }
    }


    /**
     * 计算G服务费税额
     */
    private fun calSurchargeTax(
        gtip: String,
        paymentCalResponse: CalcOrderResult,
        isFreeTax: Boolean,
        setting: CalcPaymentSettings,
        orderType: Int
    ) {
        // Tip tax goes only to the first goods tax whose nameKey is salesTax, ignoring case;
        // without one, nothing is added.
        if (isAddSurchargeTax(isFreeTax, gtip, setting.isTax)) {
            paymentCalResponse.goodsTaxs?.let { goodsTaxs ->
                goodsTaxs.firstOrNull {
                    it.nameKey.equals("salesTax", ignoreCase = true)
                }?.let {
                    val realTax = it.getRealTax(orderType)
                    // Rounded to two places by the configured mode: a 9.00 tip at a rate of 0.08
                    // gives 0.72, which is added to the tax line, the total tax and price.
                    val tax = gtip.toBigDecimal().multiply(realTax).setScale(2, setting.tax?.taxRoundingMode)
                    it.taxPrice = it.taxPrice.toBigDecimal().add(tax).toString()
                    paymentCalResponse.taxPrice = paymentCalResponse.taxPrice.toBigDecimal().add(tax).toString()
                    paymentCalResponse.goodsTaxs = goodsTaxs
                    paymentCalResponse.price = paymentCalResponse.price.toBigDecimal().add(tax).toString()
                }
            }
        }
    }

    /**
     * 是否需要额外计算税额
     * @param isFreeTax 是否免税
     * @param gtip 服务费
     * @param isTax 是否需要加税
     */
    fun isAddSurchargeTax(isFreeTax: Boolean, gtip: String, isTax: Int?): Boolean {
        // A zero or negative tip, a tax-free order, or an isTax that is null or not 1 means no tip
        // tax.
        return !isFreeTax && isTax != null && isTax == 1 && gtip.toBigDecimal() > BigDecimal.ZERO
    }

    /**
     * 计算商品总价
     */
    fun calGoodsAmount(
        order: CalcOrderInput,
        paymentSetting: CalcPaymentSettings
    ): CalcOrderResult {
        var goodsAmountWithQuantities = BigDecimal(0)
        var totalGoodsDiscountPrice = BigDecimal(0)
        var goodsPrice = BigDecimal(0)
        // 税名列表
        val totalTaxMap = hashMapOf<Long, CalcGoodsTax>()
        var totalGoodsTaxPrice = BigDecimal(0)
        var sumPrice = BigDecimal(0)
        val split = order.isSplit
        //计算商品
        order.goods?.forEach { goodsBean ->
            if (goodsBean.isRefundOrFullModified) {
                goodsBean.changeTaxVOS.forEach {
                    it.taxPrice = "0.0000"
                }
                goodsBean.sumTaxPrice = "0.0000"
            } else {
                goodsPrice = getGoodsPrice(goodsBean, split).toBigDecimal()
                val discountPrice = goodsBean.discountPrice.toBigDecimal()
                sumPrice = sumPrice.add(goodsPrice)
                totalGoodsDiscountPrice = totalGoodsDiscountPrice.add(discountPrice)
                // 计算商品税额
                val tmpGoodsAmountWithQuantities =
                    GoodsCommonCalculator.calGoodsTax(goodsBean, order.isFreeTax, split, totalTaxMap, paymentSetting, order.type)
                // The value from calGoodsTax becomes the goods' taxPrice, and nothing here adds to
                // totalTaxMap, so its entries come from calGoodsTax. realPayPrice covers this
                // entry alone, as price plus tax minus discount: 20 + 1.6 − 2 = 19.6.
                goodsAmountWithQuantities = goodsPrice.add(tmpGoodsAmountWithQuantities).subtract(discountPrice)
                if (!split) {
                    goodsBean.sumTaxPrice = tmpGoodsAmountWithQuantities.toString()
                }
                goodsBean.taxPrice = tmpGoodsAmountWithQuantities.toString()
                goodsBean.realPayPrice = goodsAmountWithQuantities.toString()
                goodsBean.discountPrice = discountPrice.toString()
            }
        }
        // 税费：各税项保留两位小数并累加为总税额
        totalTaxMap.values.forEach {
            // Rounding happens once per tax name. With half-up rounding, two goods owing 0.125
            // under one tax give 0.25, but under two different taxes they give 0.13 + 0.13 = 0.26.
            val taxAmount = it.taxPrice.toBigDecimal().setScale(2, paymentSetting.tax?.taxRoundingMode)
            it.taxPrice = taxAmount.toString()
            totalGoodsTaxPrice = totalGoodsTaxPrice.add(taxAmount)
        }
        // 应付 = 商品金额 + 商品应税 - 商品金额优惠
        val priceAmount = BigDecimal.ZERO.add(sumPrice).add(totalGoodsTaxPrice).subtract(totalGoodsDiscountPrice)
        // 总价格，包括所有的数量和价格。
        return CalcOrderResult(
            totalPrice = PriceStringFormat.formatWithScale2(sumPrice.toString()),
            taxPrice = PriceStringFormat.formatWithScale2(totalGoodsTaxPrice.toString()),
            price = PriceStringFormat.formatWithScale2(priceAmount.toString()),
            goodsTaxs = totalTaxMap.values.toMutableList()
        )
    }

    /**
     * 返回商品金额：拆分时取 price，否则取 sumPrice
     */
    fun getGoodsPrice(goodsBean: CalcGoodsBean, isGoodsSplit: Boolean): String {
        return if (isGoodsSplit) goodsBean.price else goodsBean.sumPrice
    }

    /**
     * 计算订单优惠（含优惠券抵扣）并分摊到商品
     */
    fun calDiscount(order: CalcOrderInput): String {
        var goodsDiscount: String
        val sumPrice = GoodsCommonCalculator.getSumPriceOfGoods(order.goods, order.isSplit)
        // Method 1 is discountPrice plus the coupon. Otherwise discountPercentage applies to the
        // goods sum minus the coupon, and the coupon is then added back: sum 100, coupon 10 and 10
        // percent give 19.
        if (order.discountMethod?.toInt() == 1) {
            goodsDiscount = order.discountPrice.toBigDecimal().add(StringUtils.checkNull(order.couponDeductPrice, "0").toBigDecimal()).toString()
        } else {
            val disPrice = sumPrice.toBigDecimal().subtract(StringUtils.checkNull(order.couponDeductPrice, "0").toBigDecimal())
            goodsDiscount = MathUtils.div(order.discountPercentage.toBigDecimal().multiply(disPrice), BigDecimal("100")).toString()
            goodsDiscount = goodsDiscount.toBigDecimal().add(StringUtils.checkNull(order.couponDeductPrice, "0").toBigDecimal()).toString()
        }
        GoodsCommonCalculator.shareDiscountToGoods(goodsDiscount, order.goods, order.isSplit)
        return goodsDiscount
    }

    fun addOtherFeesToPrice(
        paymentCalResponse: CalcOrderResult,
        addList: List<String?>,
        subList: List<String?>? = null
    ) {
        // Null entries count as zero; price is rewritten to two decimals.
        var price = paymentCalResponse.price.toBigDecimal()
        addList.forEach { price = price.add(StringUtils.checkNull(it, "0").toBigDecimal()) }
        subList?.forEach {
            price = price.subtract(StringUtils.checkNull(it, "0").toBigDecimal())
        }
        paymentCalResponse.price = PriceStringFormat.formatWithScale2(StringUtils.checkNull(price.toString(), "0"))
    }

    /**
     * 将多个金额相加，并减去部分金额。
     * @param addList 需要相加的金额
     * @param subList 需要减去的金额
     */
    fun addOtherFees(
        addList: List<String?>,
        subList: List<String?>? = null
    ): String {
        var price = "0".toBigDecimal()
        addList.forEach { price = price.add(StringUtils.checkNull(it, "0").toBigDecimal()) }
        subList?.forEach {
            price = price.subtract(StringUtils.checkNull(it, "0").toBigDecimal())
        }
        return PriceStringFormat.formatWithScale2(StringUtils.checkNull(price.toString(), "0"))
    }
}
