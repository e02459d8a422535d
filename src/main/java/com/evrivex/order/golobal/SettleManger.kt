/*
 * Computes money figures for orders held as OrderInfoBean, using BigDecimal arithmetic on string
 * price fields. calculateDiscount spreads the order discount plus the coupon deduction across the
 * goods lines. calculateTax then computes per-line taxes, on discounted amounts when the tax
 * calculation type is 2 or higher, and merges them per tax id onto the order. Because of that,
 * line discountPrice values need to be in place before tax runs. Tax settings and the tax rounding
 * mode are read from the cached payment settings in CacheModel on every call. The
 * getDiscountAmount, getAttrAmount and getGoodsAmount overloads read amounts for a whole order, a
 * split customer bill or a single goods line, and the order versions build on the line versions.
 */
package com.evrivex.order.golobal

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil.checkNull
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.order.viewmodel.function.impl.getExtInfoObj
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.deepCopy
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds no state of its own, so a change to the cached payment settings takes effect on the next
 * calculation.
 */
object SettleManger {
    /**
     * Returns null when no payment settings are cached, and the getters below fall back to
     * defaults in that case.
     */
    fun getTaxSetting() = CacheModel.getPaymentSettingsBean()?.taxVO

    fun getTipSetting() = CacheModel.getPaymentSettingsBean()?.tipVO

    /**
     * A missing setting and a value below 1 both become 1, so callers can compare against 2
     * without null checks; for example, calculateType 0 reads as 1.
     */
    fun getTipCalculateType() = (getTipSetting()?.calculateType ?: 1).coerceAtLeast(1)

    fun getTaxCalculateType() = (getTaxSetting()?.calculateType ?: 1).coerceAtLeast(1)

    fun getDefRoundingMode() = RoundingMode.HALF_UP

    /**
     * An absent setting or an unknown roundingType gives HALF_EVEN. For example, a tax of 0.125
     * rounds to 0.12 by default but to 0.13 under type 2 (HALF_UP).
     */
    fun getTaxRoundingMode() = when (getTaxSetting()?.roundingType) {
        1 -> RoundingMode.HALF_EVEN
        2 -> RoundingMode.HALF_UP
        3 -> RoundingMode.FLOOR
        4 -> RoundingMode.CEILING
        else -> RoundingMode.HALF_EVEN
    }

    /**
     * 计算订单
     */
    fun calculateOrder(order: OrderInfoBean?) {
        if (order == null) {
            return
        }
        // For status 1, 2, 3 or 10 the order is left as it is; every other status recomputes tax
        // only, not discounts or the subtotal.
        when (order.status.toInt()) {
            1, 2, 3, 10 -> {

            }

            else -> {
                calculateTax(order)
            }
        }
    }

    private fun calculateSplitOrder(order: OrderInfoBean?) {
        val customers = order?.customerList ?: return

    }

    /**
     * 计算小计
     *
     * 遍历所有商品行项目的现价之和
     */
    private fun calculateSubtotal(order: OrderInfoBean?) {
        // Adds up sumPrice over every line except dishType 1 and stores the result at two places
        // with HALF_UP; for example, 3.335 and 1.10 give 4.435, which is written as 4.44.
        var price = BigDecimal.ZERO
        order?.list?.forEach {
            if (it.dishType != 1) {
                price = price.add(BigDecimal(it.sumPrice))
            }
        }
        order?.totalPrice = price.setScale(2, getDefRoundingMode()).toString()
    }

    /**
     * 计算税收
     */
    fun calculateTax(order: OrderInfoBean?) {
        // 订单是否免税
        val isFreeTax = order?.isFreeTax ?: false
        // 订单模式:外卖/自取/堂食
        val orderType = order?.type ?: 0
        // 订单所有商品税的总金额
        val goodsTaxMap = mutableMapOf<Long, OrderGoodsTaxEntity>()
        // Line taxes stay unrounded and are merged by taxId, then rounded once per tax id. The
        // order tax is therefore the sum of rounded per-tax totals, not of rounded per-line
        // amounts.
        var orderTaxAmount = BigDecimal.ZERO
        order?.list?.forEach {
            // 计算商品税
            calculateTax(it, orderType, isFreeTax)
            // 记录订单的所有商品税
            it.changeTaxVOS?.forEach { goodsTax ->
                if (goodsTaxMap.containsKey(goodsTax.taxId)) {
                    // Adds this line's amount into the running total for the same tax id; for
                    // example, 0.4125 and 0.2063 become 0.6188.
                    goodsTaxMap[goodsTax.taxId]?.apply {
                        taxPrice = BigDecimal(this.taxPrice).add(BigDecimal(goodsTax.taxPrice)).toString()
                    }
                } else {
                    // The entry comes from deepCopy() so that the summing and rounding below act
                    // on the map entry and not on the goods line's own tax object.
                    goodsTaxMap[goodsTax.taxId] = goodsTax.deepCopy()
                }
            }
        }
        // 计算订单商品总税
        goodsTaxMap.forEach { (taxId, changeTaxVO) ->
            val taxPriceDecimal = BigDecimal(changeTaxVO.taxPrice).setScale(2, getTaxRoundingMode())
            // The rounded value is written back into the entry, so the serialized goodsTaxs agree
            // with the order total.
            changeTaxVO.taxPrice = taxPriceDecimal.toString()
            // Example under the default HALF_EVEN: per-tax totals 0.6188 and 1.0050 round to 0.62
            // and 1.00, so the order taxPrice becomes 1.62.
            orderTaxAmount = orderTaxAmount.add(taxPriceDecimal)
        }
        order?.taxPrice = orderTaxAmount.toString()
        // goodsTaxs receives one JSON entry per distinct taxId across all lines.
        order?.goodsTaxs = GsonUtil.jsonToString(goodsTaxMap.values)
        // Runs last, after taxPrice and goodsTaxs have been set on the order.
        OrderCalculator.calSurchargeTax(order)
    }

    /**
     * 计算优惠
     */
    fun calculateDiscount(order: OrderInfoBean?) {
        if (order == null) {
            return
        }
        when (order.status.toInt()) {
            1, 2, 3, 10 -> {

            }

            else -> {
                // Only lines whose dishType is not 1 share the discount. Their subtotal treats a
                // null sumPrice as 0, and an empty list gives zero.
                val goodsList = order.list?.filter {
                    it.dishType != 1
                }.orEmpty()
                val orderSubTotal = goodsList.map {
                    BigDecimal(checkNull(it.sumPrice, "0"))
                }.reduceOrNull {
                    acc, bigDecimal ->
                    acc.add(bigDecimal)
                } ?: BigDecimal.ZERO
                var orderDiscountTotal = BigDecimal(checkNull(order.discountPrice, "0"))
                val orderCouponDiscountTotal = BigDecimal(checkNull(order.couponDeductPrice, "0"))
                // Methods 1 and 2 spread a discount, while any other method resets the order and
                // every counted line to 0.00. Method 1 keeps the stored discountPrice as a fixed
                // amount; method 2 recomputes it from discountPercentage.
                if (order.discountMethod.toInt() == 1 || order.discountMethod.toInt() == 2) {
                    if (order.discountMethod.toInt() == 2) {
                        val discountPercentage = BigDecimal(checkNull(order.discountPercentage, "0"))
                        val percentage = BigDecimal("100")
                        // The percentage is reduced to a two-place fraction before multiplying.
                        // Under HALF_EVEN, 12.5% becomes 0.12, so a subtotal of 80.00 gives 9.60.
                        orderDiscountTotal =
                            orderSubTotal.multiply(discountPercentage.divide(percentage, 2, getTaxRoundingMode()))
                                .setScale(2, getTaxRoundingMode())
                    }
                    val sumDiscountTotal = orderDiscountTotal.add(orderCouponDiscountTotal)
                    // Expresses discount plus coupon as a six-place rate of the subtotal, and a
                    // subtotal of zero or less gives rate 0. For example, 1.00 on three lines of
                    // 10.00 gives 0.033333.
                    val orderDiscountRate =
                        if (orderSubTotal > BigDecimal.ZERO) sumDiscountTotal.divide(orderSubTotal, 6, getTaxRoundingMode()) else BigDecimal.ZERO
                    // Only the order discount is stored on the order; the coupon amount is still
                    // folded into the line shares below.
                    order.discountPrice = orderDiscountTotal.toString()
                    var normalDiscountTotal = BigDecimal.ZERO
                    var lastGoods: OrderInfoBean.OrderGoodsBean? = null
                    for (g in goodsList) {
                        val sumPrice = BigDecimal(checkNull(g.sumPrice, "0"))
                        // Each share is sumPrice times the rate, rounded to cents and capped at
                        // the line's own sumPrice. In the example, each 10.00 line gets 0.33, for
                        // a total of 0.99.
                        var discountPrice = sumPrice.multiply(orderDiscountRate).setScale(2, getTaxRoundingMode())
                        if (discountPrice > sumPrice) {
                            discountPrice = sumPrice
                        }
                        g.discountPrice = discountPrice.toString()
                        normalDiscountTotal = normalDiscountTotal.add(discountPrice)
                        lastGoods = g
                    }
                    // 分摊产生的尾差计入最后一个商品
                    lastGoods?.let {
                        // The remainder left by rounding, positive or negative, goes to the last
                        // counted line so that line discounts add up exactly to discount plus
                        // coupon. In the example the third line becomes 0.34; this adjustment is
                        // not capped.
                        it.discountPrice = BigDecimal(checkNull(it.discountPrice, "0"))
                            .add(sumDiscountTotal.subtract(normalDiscountTotal)).toString()
                    }

                } else {
                    order.discountPrice = BigDecimal.ZERO.setScale(2, getTaxRoundingMode()).toString()
                    goodsList.forEach {
                        it.discountPrice = BigDecimal.ZERO.setScale(2, getTaxRoundingMode()).toString()
                    }
                }
            }
        }

    }

    /**
     * 计算打包费
     */
    private fun calculatePackage(order: OrderInfoBean?) {

    }

    /**
     * 计算税收
     */
    private fun calculateTax(goods: OrderInfoBean.OrderGoodsBean?, orderType: Int, isFreeTax: Boolean) {
        if (goods == null) {
            return
        }
        // dishType 1 lines are returned untouched and keep whatever tax values they already carry.
        if (goods.dishType === 1) {
            return
        }
        var goodsSumPrice = BigDecimal(goods.sumPrice ?: "0")
        // Unlike sumPrice, discountPrice has no fallback to 0, so the line needs a numeric
        // discountPrice, such as the one calculateDiscount writes.
        val goodsDiscountPrice = BigDecimal(goods.discountPrice)
        // 商品税收总金额
        var goodsTaxSumPrice = BigDecimal.ZERO
        // 计税方式为2时以折后金额计税
        if (getTaxCalculateType() == 2) {
            // Type 2 taxes the discounted amount by reducing the base here. Type 1 keeps the full
            // sumPrice, and types above 2 subtract the discount inside the per-tax expression
            // instead.
            goodsSumPrice = goodsSumPrice.subtract(goodsDiscountPrice)
        }
        goods.changeTaxVOS?.forEach {
            // On a tax-free order every tax entry is set to "0" and skipped, so the line totals
            // below come out as zero.
            if (isFreeTax) {
                it.taxPrice = "0"
                return@forEach
            }
            // getRealTax picks the rate for this order type. The product passes through
            // formatWithScale4NoRound before parsing, and rounding to cents happens only in the
            // order-level merge.
            val realTax = it.getRealTax(orderType)
            val taxPrice = if (isFreeTax) BigDecimal("0.0000") else BigDecimal(PriceStringFormat.formatWithScale4NoRound(
                // 根据方式区分税
                if (getTaxCalculateType() <= 2) goodsSumPrice.multiply(realTax).toString() else  goodsSumPrice.subtract(goodsDiscountPrice).multiply(realTax).toString()
            ))

            it.taxPrice = "$taxPrice"
            goodsTaxSumPrice = goodsTaxSumPrice.add(taxPrice)
        }
        // Both fields receive the unrounded sum of this line's tax entries.
        goods.sumTaxPrice = goodsTaxSumPrice.toString()
        goods.taxPrice = goodsTaxSumPrice.toString()
    }

    /**
     * 计算小费
     */
    private fun calculateTip(order: OrderInfoBean?) {
        when (order?.type) {
        }
    }

    /**
     * 计算配送费
     */
    private fun calculateDelivery() {

    }

    fun getDiscountAmount(order: OrderInfoBean?): BigDecimal = getDiscountAmount(order, false)

    /**
     * 计算折扣
     */
    fun getDiscountAmount(order: OrderInfoBean?, ignoreOrderDiscount: Boolean = false, ignoreHappyDiscount: Boolean = false): BigDecimal = with(order) {
        // Starts from the order's discountPrice unless order discounts are ignored, then adds each
        // line's item discount.
        var amount = if(ignoreOrderDiscount) BigDecimal.ZERO else BigDecimal(checkNull(this?.discountPrice, "0"))
        if(!ignoreOrderDiscount) {
            val orderDiscountPercentage = BigDecimal(checkNull(this?.discountPercentage, "0"))
            // 忽略整单满减折扣
            if(ignoreHappyDiscount && this != null) {
                // The order discount counts as happy hour, and is dropped, only when the ext info
                // has a positive happyHourId and its percent equals discountPercentage by
                // compareTo, so 10 and 10.00 match.
                val happyHour = this.getExtInfoObj()
                val discountPercentage = BigDecimal(checkNull(happyHour.happyHourDiscountPercent, "0"))
                val happyHourId = happyHour.happyHourId ?: 0L
                if(happyHourId > 0
                    && discountPercentage.compareTo(orderDiscountPercentage) === 0) {
                    amount = BigDecimal.ZERO
                }
            }
        }
        // Every line is added, including dishType 1 lines, through the goods overload with the
        // same happy-hour flag.
        this?.list?.onEach { goods ->
            amount = amount.add(getDiscountAmount(goods, ignoreHappyDiscount))
        }

        return amount
    }

    fun getDiscountAmount(split: OrderSplitCustomerEntity, order: OrderInfoBean): BigDecimal = getDiscountAmount(split, order, false)

    /**
     * 计算折扣
     */
    fun getDiscountAmount(split: OrderSplitCustomerEntity?, order: OrderInfoBean, ignoreOrderDiscount: Boolean = false, ignoreHappyDiscount: Boolean = false): BigDecimal = with(split) {
        // 当分单类型为按账单分单时，不计算每张账单的折扣
        if(this?.splitType?.toInt() == OrderSplitType.AMOUNT.ordinal) {
            // The check compares against the ordinal of OrderSplitType.AMOUNT, so reordering that
            // enum's constants changes which splits return zero here.
            return BigDecimal.ZERO
        }
        var amount = if(ignoreOrderDiscount) BigDecimal.ZERO else BigDecimal(checkNull(this?.discountPrice, "0"))
        if(!ignoreOrderDiscount) {
            val orderDiscountPercentage = BigDecimal(checkNull(this?.discountPercentage, "0"))
            // 忽略整单满减折扣
            if(ignoreHappyDiscount && (this?.discountMethod?.toInt() ?: 0) == 2) {
                // Unlike the order overload, this check runs only when the split's discountMethod
                // is 2. Empty or unparsable ext info falls back to a default OrderExtInfo instead
                // of throwing.
                val happyHour = runCatching {
                    if(TextUtils.isEmpty(this?.extInfo))
                        OrderEntity.OrderExtInfo()
                    else
                        GsonUtil.fromJson(this?.extInfo, OrderEntity.OrderExtInfo::class.java)
                }.getOrElse {
                    OrderEntity.OrderExtInfo()
                }
                val discountPercentage = BigDecimal(checkNull(happyHour.happyHourDiscountPercent, "0"))
                val happyHourId = happyHour.happyHourId ?: 0L
                if(happyHourId > 0
                    && discountPercentage.compareTo(orderDiscountPercentage) === 0) {
                    amount = BigDecimal.ZERO
                }
            }
        }
        this?.goodsList?.onEach { goods ->
            if(ignoreHappyDiscount) {
                val itemDiscountPercent = BigDecimal(checkNull(goods.foodDiscountPercent, "0"))
                val happyHour = runCatching {
                    if(TextUtils.isEmpty(goods.extInfo))
                        OrderItemEntity.ItemExtInfo()
                    else
                        GsonUtil.fromJson(goods.extInfo, OrderItemEntity.ItemExtInfo::class.java)
                }.getOrElse {
                    OrderItemEntity.ItemExtInfo()
                } ?: OrderItemEntity.ItemExtInfo()
                val discountPercentage = BigDecimal(checkNull(happyHour.happyHourDiscountPercent, "0"))
                val happyHourId = happyHour.happyHourId ?: 0L
                if(happyHourId > 0
                    && discountPercentage.compareTo(itemDiscountPercent) === 0) {
                    // A line whose item discount matches its happy-hour percent is skipped, so it
                    // adds nothing.
                    return@onEach
                }
            }
            val tagGoodsPrice = GoodsCalculator.getTagPrice(goods)
            val goodsPrice = GoodsCalculator.findOrGetGoodsOriginalPrice(goods, order).toBigDecimal()
            var money: BigDecimal
            if (goods.isWeight()) {
                // 实际价格 = (单价*重量+加料价格)*份数/基数
                money = goodsPrice.multiply(BigDecimal(goods.goodsWeight))
                money = (money + tagGoodsPrice)
                    .multiply(BigDecimal(goods.fractionNum.up))
                    .divide(BigDecimal(goods.fractionNum.down), 2, RoundingMode.HALF_UP)
            } else {
                // 实际价格 = (单价+加料价格)*份数/基数
                money = (goodsPrice  + tagGoodsPrice)
                    .multiply(BigDecimal(goods.fractionNum.up))
                    .divide(BigDecimal(goods.fractionNum.down), 2, RoundingMode.HALF_UP)
            }
            // Here the line discount is derived as the recomputed amount minus the stored price.
            // Example: a weighed line at 12.00 with weight 1.5, add-ons 2.00 and fraction 1/2
            // gives (18.00+2.00)*1/2 = 10.00; with a stored price of 8.00 it adds 2.00.
            val originDiscount = money.subtract(BigDecimal(goods.price))
            amount += originDiscount
        }

        return amount
    }

    /**
     * 计算折扣
     */
    fun getDiscountAmount(goods: OrderInfoBean.OrderGoodsBean?, ignoreHappyDiscount: Boolean = false): BigDecimal = when {
        goods != null ->  {
            val amount = BigDecimal(checkNull(goods.foodDiscountPrice, "0"))
            val itemDiscountPercentage = BigDecimal(checkNull(goods.foodDiscountPercent, "0"))
            // When this flag is set, foodDiscountPrice reports zero if the ext info names a
            // positive happy-hour id whose percent equals foodDiscountPercent. Empty or unparsable
            // ext info becomes a default ItemExtInfo.
            if(ignoreHappyDiscount) {
                val happyHour = runCatching {
                    if(TextUtils.isEmpty(goods.extInfo))
                        OrderItemEntity.ItemExtInfo()
                    else
                        GsonUtil.fromJson(goods.extInfo, OrderItemEntity.ItemExtInfo::class.java)
                }.getOrElse {
                    OrderItemEntity.ItemExtInfo()
                } ?: OrderItemEntity.ItemExtInfo()
                val discountPercentage = BigDecimal(checkNull(happyHour.happyHourDiscountPercent, "0"))
                val happyHourId = happyHour.happyHourId ?: 0L
                if(happyHourId > 0 && discountPercentage.compareTo(itemDiscountPercentage) === 0) {
                    BigDecimal.ZERO
                }
                else {
                    amount
                }
            }
            else {
                amount
            }
        }

        else -> BigDecimal.ZERO
    }

    /**
     * 计算加料费
     */
    fun getAttrAmount(order: OrderInfoBean?): BigDecimal {
        var amount = BigDecimal.ZERO
        order?.list?.forEach { orderGoods ->
            val goodsAmount = getAttrAmount(orderGoods).multiply(BigDecimal(orderGoods.quantity)).setScale(2, getDefRoundingMode())
            amount = amount.add(goodsAmount)
        }
        return amount
    }

    /**
     * 计算加料费
     */
    fun getAttrAmount(split: OrderSplitCustomerEntity?): BigDecimal {
        var amount = BigDecimal.ZERO
        split?.goodsList?.forEach { orderGoods ->
            val goodsAmount = getAttrAmount(orderGoods).multiply(BigDecimal(orderGoods.quantity)).setScale(2, getDefRoundingMode())
            amount = amount.add(goodsAmount)
        }
        return amount
    }

    /**
     * 计算加料费
     */
    fun getAttrAmount(goods: OrderInfoBean.OrderGoodsBean?): BigDecimal {
        // A null line and a dishType 1 line both count as zero.
        if (goods == null || goods.dishType === 1) {
            return BigDecimal.ZERO
        }
        return getAttrAmount(goods.attrEntityList)
    }

    /**
     * 计算加料费
     */
    private fun getAttrAmount(attrs: List<AttrEntity>?): BigDecimal {
        val amount = if(attrs.orEmpty().isEmpty()) BigDecimal.ZERO else {
            // Add-ons nest: each attr adds price*num plus its own sub-add-ons times num,
            // recursively, with each term rounded to cents. For example, an attr at 1.00 with num
            // 2 and a child at 0.25 with num 1 gives 2.00 + 0.50 = 2.50.
            attrs.orEmpty().fold(BigDecimal.ZERO) { acc, attr ->
                // 加料金额: 单价*数量
                val amount = BigDecimal(checkNull(attr.price, "0")).multiply(BigDecimal(attr.num))
                    .setScale(2, getDefRoundingMode())
                val acc = acc.add(amount)
                // 加料和明细
                val attrAmount = getAttrAmount(attr.attrEntityList)
                    .multiply(BigDecimal(attr.num)).setScale(2, getDefRoundingMode())
                acc.add(attrAmount)
            }
        }
        // 加料定价
        return amount
    }

    /**
     * 计算金额: 商品总价
     */
    fun getGoodsAmount(order: OrderInfoBean?): BigDecimal = when(order) {
        null -> {
            BigDecimal.ZERO
        }
        else -> {
            // Sums the line overload over every line, in which dishType 1 lines contribute zero.
            order.list?.fold(BigDecimal.ZERO) {
                acc, goods ->
                acc.add(getGoodsAmount(goods))
            } ?: BigDecimal.ZERO
        }
    }

    /**
     * 计算金额: 商品总价
     */
    fun getGoodsAmount(split: OrderSplitCustomerEntity?, order: OrderInfoBean): BigDecimal = when(split) {
        null -> {
            BigDecimal.ZERO
        }
        else -> {
            // Split lines are recomputed from the original unit price given by GoodsCalculator and
            // the fraction up/down, rounded HALF_UP to cents, without subtracting the single-item
            // discount.
            split.goodsList?.fold(BigDecimal.ZERO) {
                    acc, goods ->
                val tagGoodsPrice = GoodsCalculator.getTagPrice(goods)
                val goodsPrice = GoodsCalculator.findOrGetGoodsOriginalPrice(goods, order).toBigDecimal()
                var money: BigDecimal
                money = if (goods.isWeight()) {
                    // 实际价格 = (单价*重量+加料价格)*份数/基数
                    goodsPrice.multiply(BigDecimal(goods.goodsWeight))
                        .add(tagGoodsPrice)
                        .multiply(BigDecimal(goods.fractionNum.up))
                        .divide(BigDecimal(goods.fractionNum.down), 2, RoundingMode.HALF_UP)
                } else {
                    // 实际价格 = (单价+加料价格)*份数/基数
                    (goodsPrice  + tagGoodsPrice)
                        .multiply(BigDecimal(goods.fractionNum.up))
                        .divide(BigDecimal(goods.fractionNum.down), 2, RoundingMode.HALF_UP)
                }
                acc.add(money)
            } ?: BigDecimal.ZERO
        }
    }

    /**
     * 计算金额: 商品总价
     */
    fun getGoodsAmount(goods: OrderInfoBean.OrderGoodsBean?, isUnivalence: Boolean = false): BigDecimal = when {
        goods != null && goods.dishType === 1 -> {
            BigDecimal.ZERO
        }
        else -> {
            // A null line also reaches this branch; every field then defaults to 0 and the result
            // is 0.00.
            val isWeight = goods?.isWeight() ?: false
            // 重量
            val weight = BigDecimal(checkNull(goods?.goodsWeight, "0"))
            // 数量
            val quantity = BigDecimal(if(isUnivalence) "1" else checkNull(goods?.quantity?.toString(), "0"))
            // 单价
            var univalencePrice = BigDecimal(checkNull(goods?.price, "0"))
            // 现价
            var price = BigDecimal(checkNull(goods?.originalSumPrice, "0"))
            // 单品优惠金额
            val discountPrice = BigDecimal(checkNull(goods?.singleItemDiscountPrice, "0"))
            // 加料金额
            val attrAmount = getAttrAmount(goods)
            // A negative originalSumPrice falls back to the unit price, and if that is negative
            // too the line counts as zero.
            price = if (price >= BigDecimal.ZERO) price else univalencePrice
            // Weighed lines multiply by weight and add the add-ons once, so 10.00 less 1.00 at
            // weight 0.5 plus 2.00 gives 6.50. Other lines add the add-ons per unit, so the same
            // prices at quantity 3 give 33.00.
            when {
                price < BigDecimal.ZERO -> {
                    BigDecimal.ZERO
                }
                isWeight -> {
                    ((price - discountPrice) * weight + attrAmount).setScale(2, getDefRoundingMode())
                }

                else -> {
                    ((price - discountPrice + attrAmount) * quantity).setScale(2, getDefRoundingMode())
                }
            }
        }
    }

    /**
     * 按单价计算商品金额
     */
    fun getTaxAmount(goods: OrderInfoBean.OrderGoodsBean?) {
        getGoodsAmount(goods, true)
    }
}
