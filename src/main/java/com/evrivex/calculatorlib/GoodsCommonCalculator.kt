/*
 * Computes per-goods tax and spreads an order-level discount over goods lines, using BigDecimal
 * values parsed from string prices. calGoodsTax sets taxPrice on each tax entry of one goods item
 * and adds per-taxId totals into a map the caller owns. shareDiscountToGoods takes its denominator
 * from getSumPriceOfGoods and writes discountPrice on each goods. Both skip goods flagged
 * isRefundOrFullModified. calGoodsTax reads discountPrice, so a discount shared beforehand is what
 * lowers its taxable base.
 */
package com.evrivex.calculatorlib

import com.evrivex.calculatorlib.bean.CalcGoodsBean
import com.evrivex.calculatorlib.bean.CalcGoodsTax
import com.evrivex.calculatorlib.bean.CalcPaymentSettings
import com.evrivex.common.utils.MathUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.common.utils.StringUtils
import java.math.BigDecimal

object GoodsCommonCalculator {

    /**
     * 计算单个商品税费
     *
     * @param goods 需要计算的商品
     * @param isFreeTax 是否免税
     * @param isSplit 是否拆分
     * @param orderTaxProfiles 订单的税费集合
     * @param paymentSetting 支付方式设置
     */
    fun calGoodsTax(
        goods: CalcGoodsBean,
        isFreeTax: Boolean,
        isSplit: Boolean,
        orderTaxProfiles: HashMap<Long, CalcGoodsTax>,
        paymentSetting: CalcPaymentSettings,
        orderType: Int
    ): BigDecimal {

        // 商品价格
        val goodsPricePrice = OrderCommonCalculator.getGoodsPrice(goods, isSplit)
        val goodsPricePriceBigDecimal = BigDecimal(goodsPricePrice)
        val goodsDiscount = goods.discountPrice
        val discountPrice = BigDecimal(goodsDiscount)
        var goodsTaxPrice = BigDecimal("0")
        // An empty changeTaxVOS returns zero and leaves orderTaxProfiles untouched.
        goods.changeTaxVOS.forEach {
            val realTax = it.getRealTax(orderType)
            val itemTaxPrice:BigDecimal

            if (isFreeTax){

                // A zero amount is still stored and added to the map, so free-tax goods still
                // create an entry for each taxId.
                itemTaxPrice = BigDecimal("0.0000")

            } else{
                // 不免税的时候
                // 判断支付设置的计算类型，1.订单金额计算税费，则不扣除折扣金额
                val isOrderCalculate = paymentSetting.tax?.calculateType != null && paymentSetting.tax?.calculateType == 1
                val goodsPriceNeedCalTax = if (isOrderCalculate) {
                    goodsPricePriceBigDecimal
                } else {
                    goodsPricePriceBigDecimal.subtract(discountPrice)
                }
                itemTaxPrice = BigDecimal(
                    PriceStringFormat.formatWithScale4NoRound(
                        goodsPriceNeedCalTax.multiply(realTax).toString()
                    )
                )
            }

            it.taxPrice = itemTaxPrice.toString()
            goodsTaxPrice = goodsTaxPrice.add(itemTaxPrice)
            // The map is mutated in place, so calling this twice for the same goods with the same
            // map counts its tax twice.
            if (orderTaxProfiles.containsKey(it.taxId)) {
                val calGoodsTax = orderTaxProfiles[it.taxId]!!
                val allTaxPrice = itemTaxPrice.add(BigDecimal(calGoodsTax.taxPrice))
                calGoodsTax.taxPrice = allTaxPrice.toString()

            } else {
                // Stores a copy carrying this goods' amount as the initial total, so later
                // accumulation into the map entry does not alter the goods' own entry.
                orderTaxProfiles[it.taxId] = it.copy()
            }
        }
        return goodsTaxPrice

    }

    /**
     * 根据订单商品集合，获取 订单商品中当前状态，非 退/改 的商品总金额
     *
     * @param goodsList 订单商品集合
     * @param isSplit 是否需要拆分计价
     */
    fun getSumPriceOfGoods(
        goodsList: List<CalcGoodsBean>?,
        isSplit: Boolean
    ): String {
        var sumPriceOfGoods = BigDecimal("0")
        // A null list yields "0".
        goodsList?.forEach {
            // 当商品为 退/改状态时不计入金额
            if (!it.isRefundOrFullModified) {
                val goodsCommonPrice = OrderCommonCalculator.getGoodsPrice(it,isSplit)
                val goodsCommonPriceBigDecimal = BigDecimal(goodsCommonPrice)
                sumPriceOfGoods = sumPriceOfGoods.add(goodsCommonPriceBigDecimal)
            }
        }
        return sumPriceOfGoods.toString()
    }

    /**
     * 将总的折扣金额 分摊到各个 订单商品中
     *
     * @param discount 营销的折扣金额
     * @param goodsList 订单商品集合
     * @param isGoodsSplit 是否需要拆分计价
     */
    fun shareDiscountToGoods(
        discount: String,
        goodsList: List<CalcGoodsBean>?,
        isGoodsSplit: Boolean
    ) {
        val orderGoodsSum = getSumPriceOfGoods(goodsList, isGoodsSplit)
        val totalGoodsPrice = BigDecimal(StringUtils.checkNull(orderGoodsSum, "0"))
        // A null discount is treated as zero.
        val offsetPrice = BigDecimal(StringUtils.checkNull(discount, "0"))

        // 如果折扣金额大于订单商品总额,则将订单商品总额分摊至每条商品详情
        val diffVal = offsetPrice.compareTo(totalGoodsPrice)
        // If the discount exceeds the eligible total, each eligible goods is discounted by its
        // full price, so the total discount is capped at the goods total and the excess is
        // dropped. Flagged goods keep their previous discountPrice in both branches.
        if (diffVal > 0) {
            goodsList?.forEach {
                // 当商品为 退/改状态时不计入金额
                if (!it.isRefundOrFullModified) {
                    it.discountPrice = OrderCommonCalculator.getGoodsPrice(it,isGoodsSplit)
                }
            }
        } else {
            var totalSharePriceOfGoods = BigDecimal("0")
            // 将最后一个需要被分摊折扣的 商品取出，用于作为 误差调整
            var lastNeedShareGoods: CalcGoodsBean? = null
            // goodsList每条商品详情，按比例分摊折扣
            goodsList?.forEach {
                if (!it.isRefundOrFullModified) {
                    // Shares are proportional: prices 30 and 70 with discount 10 give 3 and 7.
                    val currentGoodsDiscount = MathUtils.div(
                        BigDecimal(OrderCommonCalculator.getGoodsPrice(it,isGoodsSplit)).multiply(offsetPrice),
                        totalGoodsPrice
                    )
                    totalSharePriceOfGoods = totalSharePriceOfGoods.add(currentGoodsDiscount)
                    it.discountPrice = currentGoodsDiscount.toString()
                    lastNeedShareGoods = it
                }
            }

            //将因误差，而导致分摊折扣金额和实际金额有差异的金额，从尾部商品调整回来
            val diffPrice = offsetPrice.subtract(totalSharePriceOfGoods)
            // lastNeedShareGoods stays null when no goods is eligible. Otherwise any gap left by
            // division, such as three equal goods sharing 1 as 0.33 each, is added to the last
            // eligible goods (0.34), so the shares sum exactly to the discount.
            if (lastNeedShareGoods != null && diffPrice.compareTo(BigDecimal("0")) != 0) {
                val lastNeedShareGoodsPrice =
                    BigDecimal(StringUtils.checkNull(lastNeedShareGoods!!.discountPrice, "0"))
                        .add(diffPrice)
                lastNeedShareGoods!!.discountPrice = lastNeedShareGoodsPrice.toString()
            }
        }
    }

}
