/*
 * Works out order-line prices for goods: the discounted item price, surcharges from attributes and
 * their child attributes, food discounts, and shares of a line when a dish is split by a fraction.
 * The list-level entry points first make sure the goods bean has a usable originalSumPrice,
 * filling it from the product's SKU list or from the main order. Then they call the bean-level
 * calculators. Several methods write their results back into the goods bean (originalSumPrice,
 * plusPrice, foodDiscountPrice, sumPrice, price), so later reads see those values.
 * originalSumPrice must hold a numeric string before getShoppingCartItemPrice(bean) or
 * calGoodsPrice runs, because both pass it straight to BigDecimal.
 */
package com.evrivex.order.payment.cal

import android.text.TextUtils
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.common.utils.MathUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.fractionAfterModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.qualityAfterModify
import com.evrivex.order.bean.order.OrderGoodsBeanExt.shouldUseSplitCalc
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.order.viewmodel.function.impl.getExtInfoObj
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.safeFormat
import java.math.BigDecimal
import java.math.RoundingMode

object GoodsCalculator {


    /**
        分拆商品价格计算
     **/
    fun calSplitGoodsPrice(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean
    ) {
        // Same as calGoodsPrice with split pricing requested; whether the fraction is actually
        // used is still decided by shouldUseSplitCalc.
        calGoodsPrice(orderGoodsBean, true)
    }

    /**
     * Returns the line's discounted goods price without attribute surcharges, after making sure
     * originalSumPrice is filled in. As a side effect, it overwrites the bean's originalSumPrice
     * whenever it has to look the price up.
     */
    @JvmStatic
    fun getShoppingCartItemPrice(
        orderListBean: OrderListBean,
        isSplit: Boolean = false,
        mainOrder: OrderInfoBean?
    ): String {
        // 优先用orderBean
        val product = orderListBean.orderGoodsBean
        // The stored price is reused when it is non-empty and non-zero, or when it is zero but the
        // goods carry a spendFreeId. Every other case falls through to the lookups below.
        if (!product.originalSumPrice.isNullOrEmpty()) {
            // compareTo treats "0.00" as zero, which equals would not because of the different
            // scale. A non-numeric string throws NumberFormatException here.
            if (BigDecimal(product.originalSumPrice).compareTo(BigDecimal.ZERO) != 0) {
                return getShoppingCartItemPrice(product, isSplit)
            } else {
                // 商品为0元，判定是否使用了加价购
                val extInfo = product.getExtInfoObj()
                if (extInfo.spendFreeId != null) {
                    // 加价购商品，原价就是0 直接返回
                    return getShoppingCartItemPrice(product, isSplit)
                }
            }
        }
        // 优先用productBean
        val productBean = orderListBean.orderProductBean
        // The SKU list is preferred over the main order. When the list exists but no SKU matches
        // skuId, a null price still goes through safeFormat and overwrites the stored price.
        val skuList = productBean?.Sku()
        if (!skuList.isNullOrEmpty()) {
            val skuBean = (skuList as List<SkuEntity>).firstOrNull { it.skuId == product.skuId }
            val skuPrice = skuBean?.price
            product.originalSumPrice = skuPrice.safeFormat()
        } else {
            // 兜底：从主订单中查找原价。
            val originalSumPrice =
                mainOrder?.list?.firstOrNull { it.skuId == product.skuId }?.originalSumPrice
            product.originalSumPrice = originalSumPrice.safeFormat()
        }
        return getShoppingCartItemPrice(product, isSplit)
    }

    /**
    打印拆分数据处理。以主订单中的子品数据为基础。
     **/
    fun getShoppingCartChildItemPriceOnPrintSplit(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
        orderBean: OrderBean,
    ): String {
        val orderInfoBean = orderBean.orderInfoBean
        // The price is written back to the bean first, because the bean-level overload reads
        // originalSumPrice from the bean rather than taking it as an argument.
        val originalSumPrice = findOrGetGoodsOriginalPrice(orderGoodsBean, orderInfoBean)
        orderGoodsBean.originalSumPrice = originalSumPrice
        return getShoppingCartItemPrice(orderGoodsBean, true)
    }

    /**
    找不到原价兜底处理为0。
     **/
    fun findOrGetGoodsOriginalPrice(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
        orderInfoBean: OrderInfoBean
    ): String {
        // Only an empty value or the exact string "0" triggers the lookup; "0.00" is returned
        // unchanged.
        val originalSumPrice = if (
            orderGoodsBean.originalSumPrice.isNullOrEmpty()
            || orderGoodsBean.originalSumPrice == "0"
        ) {
            orderInfoBean.list?.firstOrNull { it.skuId == orderGoodsBean.skuId }?.originalSumPrice
                .safeFormat()
        } else {
            orderGoodsBean.originalSumPrice
        }
        return originalSumPrice
    }

    /**
     * Computes (originalSumPrice − singleItemDiscountPrice), clamped at zero, and then scales it
     * by weight, fraction or quantity. Example, not split and not weighed: 10 − 3 = 7, times a
     * quantity of 2, gives "14". Attribute surcharges are not included; sumOrderLineAttrSurcharge
     * adds them.
     */
    fun getShoppingCartItemPrice(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
        isSplit: Boolean = false,
    ): String {
        val cartGoodsOriginPrice = BigDecimal(orderGoodsBean.originalSumPrice)
        val singleItemDiscountPrice =
            BigDecimal(orderGoodsBean.singleItemDiscountPrice.safeFormat())
        val price = if (singleItemDiscountPrice > cartGoodsOriginPrice) {
            BigDecimal.ZERO
        } else {
            cartGoodsOriginPrice.subtract(singleItemDiscountPrice)
        }

        val fractionEntityAfterModified = orderGoodsBean.fractionAfterModified()
        // When useSplit is true, fractionAfterModified is force-unwrapped below, so a null
        // fraction in that case throws.
        val useSplit = orderGoodsBean.shouldUseSplitCalc(isSplit)
        val totalPrice = if (orderGoodsBean.isWeight()) {
            val goodsWeight = CommonUtil.checkNull(orderGoodsBean.goodsWeight, "0")
            var finalPrice = price
                .multiply(BigDecimal(goodsWeight))
                .setScale(2, RoundingMode.HALF_UP)
            if (useSplit) {
                finalPrice = MathUtils.div(
                    MathUtils.mul(finalPrice, BigDecimal(fractionEntityAfterModified!!.up)),
                    BigDecimal(fractionEntityAfterModified.down)
                )
            }
            finalPrice
        } else {
            val sumPrice = if (useSplit) {
                MathUtils.div(
                    MathUtils.mul(price, BigDecimal(fractionEntityAfterModified!!.up)),
                    BigDecimal(fractionEntityAfterModified.down)
                )
            } else {
                // Without a split, the unit price is multiplied by qualityAfterModify() and not
                // rounded here.
                price.multiply(BigDecimal(orderGoodsBean.qualityAfterModify()))
            }
            sumPrice
        }
        return totalPrice.toString()
    }

    /**
     * 获取属性项的总额
     * includeChild: 是否计入子属性的价格，不拆分时总是计入。
     */
    fun getAttrItemPrice(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
        attrEntity: AttrEntity,
        splitType: Int,
        includeChild: Boolean,
    ): String {
        // Computes the tag price of one attribute for display. Child prices (price × num) are
        // added only for unsplit orders or when includeChild is set. Example: price 2 plus one
        // child at 1 × 3 gives 5; unsplit, with attribute num 2 and quantity 3, the result is 5 ×
        // 6 = 30.
        var subAttrPrice = BigDecimal("0")
        var tagPrice = with(StringUtils) { attrEntity.price.toBD() }
        // splitType is compared against OrderSplitType ordinals, so the caller must pass an
        // ordinal, not another code.
        if (splitType == OrderSplitType.UNSPLIT.ordinal || includeChild) {
            // 子属性需要单独进行计算。
            attrEntity.attrEntityList?.let {
                if (it.isNotEmpty()) {
                    it.forEach { innerAttr ->
                        val innerAttrTotalPrice =
                            BigDecimal(CommonUtil.checkNull(innerAttr.price, "0"))
                                .multiply(BigDecimal(innerAttr.num))
                        subAttrPrice = subAttrPrice.add(innerAttrTotalPrice)
                    }
                }
            }
            tagPrice = tagPrice.add(subAttrPrice)
        }

        // 拆分去计算，主品需要按主品的份数去计算标签价格。
        return if (
            orderGoodsBean.shouldUseSplitCalc(splitType == OrderSplitType.GOODS.ordinal)
        ) {
            // The goods fraction is scaled by the attribute's num, and then tagPrice × up / down
            // gives this attribute's share of the split line.
            val fractionEntity = orderGoodsBean.fractionNum.multiply(attrEntity.num.toInt())
            MathUtils.div(
                tagPrice.multiply(BigDecimal(fractionEntity.up)),
                BigDecimal(fractionEntity.down)
            ).let {
                it.toString()
            }
        } else {
            // Amount splits get an empty string instead of a price, so callers must handle a
            // non-numeric result.
            if (splitType == OrderSplitType.AMOUNT.ordinal)
                ""
            else
                tagPrice.multiply(BigDecimal(attrEntity.num * orderGoodsBean.quantity)).toString()
        }
    }


    @JvmStatic
    fun calGoodsPrice(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean, isSplit: Boolean = false
    ) {
        // Fills plusPrice, foodDiscountPrice, sumPrice and price on the bean. The tag price is a
        // per-unit sum of attribute surcharges, and unlike getShoppingCartItemPrice it is included
        // in sumPrice here.
        val attrTotalAddPrice = getTagPrice(orderGoodsBean)

        // 设置标签价格
        orderGoodsBean.plusPrice = PriceStringFormat.formatWithScale2(attrTotalAddPrice.toString())

        // 计算商品实际售价
        val singleItemDiscountPrice =
            BigDecimal(orderGoodsBean.singleItemDiscountPrice.safeFormat())
        val cartGoodsOriginPrice = BigDecimal(orderGoodsBean.originalSumPrice)


        val fractionEntityAfterModified = orderGoodsBean.fractionAfterModified()
        val useSplit = orderGoodsBean.shouldUseSplitCalc(isSplit)
        when {
            // 如果折扣价大于原价：直接价格为0
            singleItemDiscountPrice > cartGoodsOriginPrice -> {
                // In this branch foodDiscountPrice is not written, so it keeps whatever value it
                // had before.
                orderGoodsBean.sumPrice = "0"
            }

            // 按重量计价计算总价格
            orderGoodsBean.isWeight() -> {
                // 商品折扣价
                val singleItemDiscountPrice = cartGoodsOriginPrice
                    .subtract(singleItemDiscountPrice)

                // 按重量计价后加上属性项的金额
                val goodsWeight = CommonUtil.checkNull(orderGoodsBean.goodsWeight, "0")
                // The tag price is added after the weight multiplication, so surcharges are not
                // scaled by weight. A weighed line is also never multiplied by quantity.
                var unitPrice = singleItemDiscountPrice
                    .multiply(BigDecimal(goodsWeight))
                    .add(attrTotalAddPrice)

                // 食品折扣计算逻辑
                val discountPercent = orderGoodsBean.foodDiscountPercent
                // The food discount is taken from the whole weighed line including tags, before
                // any split fraction is applied.
                val cutPrice = calFoodDiscountPrice(unitPrice, discountPercent)
                orderGoodsBean.foodDiscountPrice = cutPrice.toString()
                unitPrice = unitPrice.subtract(cutPrice)
                if (useSplit) {
                    unitPrice = MathUtils.div(
                        unitPrice.multiply(BigDecimal(fractionEntityAfterModified!!.up)),
                        BigDecimal(fractionEntityAfterModified.down)
                    )
                    orderGoodsBean.sumPrice = unitPrice.toString()
                } else {
                    unitPrice = unitPrice.setScale(2, RoundingMode.HALF_UP)
                    orderGoodsBean.sumPrice = unitPrice.toString()
                }
            }

            // 普通商品
            else -> {
                // 商品折扣价
                val singleItemDiscountPrice = cartGoodsOriginPrice
                    .subtract(singleItemDiscountPrice)

                // 单个商品售价 = 原价 - 商品折扣价 + 标签价
                var unitPrice = singleItemDiscountPrice.add(attrTotalAddPrice)

                // 食品折扣计算逻辑
                val discountPercent = orderGoodsBean.foodDiscountPercent
                // Worked example: origin 20, discount 2 and tags 3 give a unit price of 21. A 10
                // percent food discount cuts 2.1, leaving 18.9. With a quantity of 2 and no split,
                // sumPrice becomes "37.80".
                val cutPrice = calFoodDiscountPrice(unitPrice, discountPercent)
                orderGoodsBean.foodDiscountPrice = cutPrice.toString()
                unitPrice = unitPrice.subtract(cutPrice)
                // The split result is not rounded to 2 places here, unlike the quantity path.
                if (useSplit) {
                    unitPrice = MathUtils.div(
                        unitPrice.multiply(BigDecimal(fractionEntityAfterModified!!.up)),
                        BigDecimal(fractionEntityAfterModified.down)
                    )
                    orderGoodsBean.sumPrice = unitPrice.toString()
                } else {
                    // 单个商品售价 * 商品数量
                    orderGoodsBean.sumPrice = unitPrice.multiply(
                        BigDecimal(orderGoodsBean.qualityAfterModify())
                    ).setScale(2, RoundingMode.HALF_UP).toString()
                }
            }
        }
        // For split lines price mirrors the computed share; otherwise it is reset to the original
        // unit price.
        if (useSplit) {
            orderGoodsBean.price = orderGoodsBean.sumPrice
        } else {
            orderGoodsBean.price = orderGoodsBean.originalSumPrice
        }
    }

    /**
     * 计算食品折扣金额
     */
    fun calFoodDiscountPrice(onePrice: BigDecimal, foodDiscountPercent: String): BigDecimal {
        var cutPrice: BigDecimal?
        var price = onePrice
        // The price is rounded to 2 places before the percentage is taken. foodDiscountPercent is
        // a whole percentage, so "15" on 12.345 gives 12.35 × 15 / 100 = 1.8525 before any
        // rounding that MathUtils.div applies.
        price = price.setScale(2, RoundingMode.HALF_UP)

        val percentDivisor = BigDecimal(CommonUtil.checkNull(foodDiscountPercent, "0"))
        val realPrice = BigDecimal(CommonUtil.checkNull(price.toString(), "0"))
        cutPrice = MathUtils.mul(realPrice, percentDivisor)
        cutPrice = MathUtils.div(cutPrice, BigDecimal("100"))

        return cutPrice
    }

    /**
     * 计算属性项的合计金额,若属性和属性项的数量都大于1，数量为相乘的关系
     * 返回属性项整体的标签价格
     */
    fun getTagPrice(orderGoodsBean: OrderInfoBean.OrderGoodsBean): BigDecimal {
        // 初始化属性项价格为0
        var attrTotalAddPrice = BigDecimal.ZERO

        // 属性
        orderGoodsBean.attrEntityList?.let {
            // 属性项
            it.forEach { attrEntity ->

                // 计算属性总价，包含数量
                if (!TextUtils.isEmpty(attrEntity.price)) {
                    // An attribute with an empty price contributes only its children, and its own
                    // num still multiplies their sum below. Example: price 2 × num 3 = 6, plus
                    // child 1 × num 2 = 2 times 3 = 6, for a total of 12 per unit.
                    attrTotalAddPrice = attrTotalAddPrice.add(
                        BigDecimal(CommonUtil.checkNull(attrEntity.price, "0"))
                            .multiply(BigDecimal(attrEntity.num))
                    )
                }

                // 子属性的价格，按属性数量累加
                var attrTotalAddPriceNew = BigDecimal.ZERO
                attrEntity.attrEntityList?.let { attrNew ->
                    if (attrNew.isNotEmpty()) {
                        attrNew.forEach { objectNew ->
                            if (!TextUtils.isEmpty(objectNew.price)) {
                                attrTotalAddPriceNew = attrTotalAddPriceNew.add(
                                    BigDecimal(CommonUtil.checkNull(objectNew.price, "0")).multiply(
                                        BigDecimal(objectNew.num)
                                    )
                                )
                            }
                        }
                    }
                }
                // The child subtotal is multiplied by the parent attribute's num, because each
                // parent unit carries its own children.
                attrTotalAddPriceNew =
                    BigDecimal(attrEntity.num).multiply(attrTotalAddPriceNew)
                attrTotalAddPrice = attrTotalAddPrice.add(attrTotalAddPriceNew)
            }
        }
        return attrTotalAddPrice
    }

    /**
     * 订单行价格上附加的属性。
     * 在订单行的价格的基础上应该额外叠加这部分的价格。
     */
    @JvmStatic
    fun sumOrderLineAttrSurcharge(orderListBean: OrderListBean, useFractionNum: Boolean): BigDecimal {
        // Reads the goods bean from the list row and delegates to the bean-level overload.
        val product = orderListBean.orderGoodsBean
        return sumOrderLineAttrSurcharge(product, useFractionNum)
    }

    /**
     * Returns the attribute surcharge for the whole line: the sum of calTotalAddPrice over the
     * attributes, then scaled by quantity or by the goods fraction.
     */
    @JvmStatic
    fun sumOrderLineAttrSurcharge( orderGoodsBean: OrderInfoBean.OrderGoodsBean,  useFractionNum: Boolean): BigDecimal {
        // 属性项
        val attrEntityList = orderGoodsBean.attrEntityList ?: listOf()
        if (attrEntityList.isEmpty()) {
            return BigDecimal.ZERO
        }


        var tempTotalPrice = BigDecimal.ZERO
        attrEntityList.forEach { attrEntity ->
            // 计算属性总价
            val attrTotalAddPrice = calTotalAddPrice(attrEntity)
            tempTotalPrice = tempTotalPrice.add(attrTotalAddPrice)
        }

        // 属性调整后的价格，计算法则为（属性总价 * 商品数量）。无调整则是1。
        val afterFactor = if (!useFractionNum) {
            tempTotalPrice.multiply(BigDecimal(orderGoodsBean.quantity))
        } else {
            // When fractionNum is null the quantity is used as quantity/1, so a non-split fallback
            // gives the same result as the quantity branch.
            val fractionEntity = orderGoodsBean.fractionNum ?: FractionEntity(orderGoodsBean.quantity.toInt(), 1)
            val repeatFactor = tempTotalPrice.multiply(BigDecimal(fractionEntity.up))
            MathUtils.div(repeatFactor, BigDecimal(fractionEntity.down))
        }
        return afterFactor
    }

    /**
     * The same flag serves as isSplit for the item price and as useFractionNum for the surcharge,
     * so both parts are scaled the same way.
     */
    fun getSumOfGoodsPriceWithAttr(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
        useFractionNum: Boolean
    ): BigDecimal {
        // 属性调整价格+商品金额
        return sumOrderLineAttrSurcharge( orderGoodsBean, useFractionNum)
            .add(
                BigDecimal(
                    CommonUtil.checkNull(
                        getShoppingCartItemPrice(
                            orderGoodsBean,
                            useFractionNum
                        ),
                        "0"
                    )
                )
            )
    }

    /**
     * 计算出整条属性的最终价格（包括子属性的价格，单类属性，包括其具体属性项的数量）
     */
    private fun calTotalAddPrice(attrEntity: AttrEntity): BigDecimal {
        // 属性项总价（标签价格+子属性的总价）
        var attrItemTotalAddPrice = with(StringUtils) { attrEntity.price.toBD() }
        // 计算子属性价格
        attrEntity.attrEntityList?.let {
            // Each child adds price × num, and the resulting attribute total is multiplied by the
            // attribute's num. Example: price 2 with a child at 1 × 3 gives 5, and num 2 gives 10.
            it.forEach { subAttrEntity ->
                attrItemTotalAddPrice = attrItemTotalAddPrice.add(
                    with(StringUtils) { subAttrEntity.price.toBD() }.multiply(BigDecimal(subAttrEntity.num))
                )
            }
        }
        // 属性项总价乘以属性项数量
        return attrItemTotalAddPrice.multiply(BigDecimal(attrEntity.num))
    }

    /**
    展示逻辑用的。
     **/
    @JvmStatic
    fun getShoppingCartLinePriceForPerDishDisplay(orderListBean: OrderListBean,
                                                  isSplit: Boolean,
                                                  mainOrder: OrderInfoBean?,
                                                  isComboRow: Boolean): String {
        // Combo rows show the row's stored price directly. Other rows show the item price, after
        // any originalSumPrice lookup, plus the attribute surcharge. toPlainString keeps exponent
        // notation out of the formatted text.
        return if (isComboRow) {
            PriceStringFormat.formatWithScale2(orderListBean.price.toString())
        } else {
            PriceStringFormat.formatWithScale2(BigDecimal(
                CommonUtil.checkNull(
                    getShoppingCartItemPrice(orderListBean, isSplit, mainOrder),
                    "0"
                )
            ).add(sumOrderLineAttrSurcharge(orderListBean, isSplit)).toPlainString())
        }
    }
}
