/*
 * Recomputes order amounts by turning an order into a CalcOrderInput, passing it to
 * OrderCommonCalculator with the cached payment settings, and writing the response back onto the
 * order and its goods lines. Whole orders and split-customer sub-orders each have their own
 * updateOrderPrice, and the split one also feeds in the main order's totalPrice. Goods and their
 * taxes are written back by list position, so the calculator must return them in the same order
 * and count as the bean holds. calSurchargeTax is a separate step: it adds consumption tax on
 * tipGPrice to an already computed order when the shop setting taxes it. The extension functions
 * at the end do the bean-to-calculator mapping, and the payment-settings mapping also reads the
 * global shop settings.
 */
package com.evrivex.order.payment.cal

import com.evrivex.calculatorlib.OrderCommonCalculator
import com.evrivex.calculatorlib.bean.CalcGoodsBean
import com.evrivex.calculatorlib.bean.CalcGoodsTax
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.util.MathUtils
import com.evrivex.enginelib.calculator.CacheModel
import com.evrivex.enginelib.calculator.PaymentCalResponse
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettleManger
import com.evrivex.order.online.state.TaxLabel
import java.math.BigDecimal
import com.evrivex.calculatorlib.bean.CalcOrderInput
import com.evrivex.calculatorlib.bean.CalcPaymentSettings
import com.evrivex.calculatorlib.bean.CalcServiceFeeItem
import com.evrivex.enginelib.business.bean.PaymentSettingsBean
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getDingStyleByOrderType
import com.evrivex.enginelib.util.toCalcPaymentTaxVO
import com.evrivex.enginelib.util.toCalcPosTransactionFeeVO
import com.evrivex.enginelib.util.toCalcServiceFeeSettingsVO
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isRefundOrFullModified

object OrderCalculator {

    //更新订单金额
    @JvmStatic
    fun updateOrderPrice(order: OrderBean) {
        // When a split customer entity is present, only the sub-order is recalculated; the main
        // orderInfoBean is left as is and only its totalPrice is read.
        if (order.customerEntity != null) {
            updateOrderPrice(order.customerEntity!!, order.orderInfoBean)
        } else {
            updateOrderPrice(order.orderInfoBean)
        }
    }

    @JvmStatic
    fun updateOrderPrice(order: OrderInfoBean) {
        // With no cached payment settings, the order is returned untouched and no field is
        // cleared.
        val paymentSettingsBean =
            CacheModel.paymentSettingsBean ?: return
        val paymentCalResponse =
            OrderCommonCalculator.updateOrderPrice(
                order.toCalOrderInput(),
                paymentSettingsBean.toCalcPaymentSettings()
            )
        order.totalPrice = paymentCalResponse.totalPrice
        order.price = paymentCalResponse.price
        // A null or empty tax list is stored as null rather than as an empty JSON array; otherwise
        // the list is stored as a JSON string.
        order.goodsTaxs = paymentCalResponse.goodsTaxs
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                GsonUtil.jsonToString(paymentCalResponse.goodsTaxs)
            }

        order.originPrice = paymentCalResponse.originPrice
        order.tipGPrice = paymentCalResponse.tipGPrice
        order.taxPrice = paymentCalResponse.taxPrice
        order.serviceFeeList = paymentCalResponse.serviceFeeList
            ?.takeIf {
                it.isNotEmpty()
            }?.let {
                GsonUtil.jsonToString(paymentCalResponse.serviceFeeList)
            }
        order.discountPrice = paymentCalResponse.discountPrice
        // Goods lines are refreshed last, from order.list, using the goods the calculator
        // returned.
        updateCalGoods(paymentCalResponse.goods, order.list)
    }

    private fun updateCalGoods(
        calGoods: MutableList<CalcGoodsBean>?,
        goods: List<OrderGoodsBean>?
    ) {
        //更新商品金额
        if (calGoods == null || goods == null) return
        // Values are matched by index, not by id, so a size mismatch skips the whole goods update
        // and every line keeps its old prices.
        if (calGoods.size != goods.size) return
        //判断跟购物车原商品的个数
        calGoods.forEachIndexed { index, calcGoodsBean ->
            val goodBean = goods[index]
            goodBean.price = calcGoodsBean.price
            goodBean.sumPrice = calcGoodsBean.sumPrice
            goodBean.discountPrice = calcGoodsBean.discountPrice
            goodBean.sumTaxPrice = calcGoodsBean.sumTaxPrice
            goodBean.taxPrice = calcGoodsBean.taxPrice
            goodBean.realPayPrice = calcGoodsBean.realPayPrice
            //更新商品的税
            updateGoodTaxPrice(calcGoodsBean.changeTaxVOS, goodBean.changeTaxVOS)

        }

    }

    private fun updateGoodTaxPrice(
        calGoodTax: List<CalcGoodsTax>,
        taxEntity: MutableList<OrderGoodsTaxEntity>
    ) {
        // The same positional rule applies to taxes: if the counts differ, all tax entries of this
        // line keep their previous taxPrice.
        if (calGoodTax.size != taxEntity.size) return

        calGoodTax.forEachIndexed { index, calcGoodsTax ->
            val entity = taxEntity[index]
            // A null calculated tax is stored as "0", so every entity's taxPrice is non-null after
            // this update.
            entity.taxPrice = calcGoodsTax.taxPrice ?: "0"
        }


    }


    fun updateOrderPrice(order: OrderSplitCustomerEntity, mainOrder: OrderInfoBean) {
        val paymentSettingsBean =
            CacheModel.paymentSettingsBean ?: return

        val calOrderInput = order.toCalOrderInput()
        // toCalOrderInput sets mainOrderSubTotal to the sub-order's own total; here it is replaced
        // with the main order's total before the calculation runs.
        calOrderInput.mainOrderSubTotal = mainOrder.totalPrice
        val paymentCalResponse =
            OrderCommonCalculator.updateOrderPrice(
                calOrderInput,
                paymentSettingsBean.toCalcPaymentSettings()
            )
        //子订单的金额

        if (order.splitType.toInt() == 2) {
            // For splitType 2, only price and originPrice are written; totals, taxes, service
            // fees, discount and goods lines keep their earlier values.
            order.price = paymentCalResponse.price
            order.originPrice = paymentCalResponse.originPrice
            return
        }
        order.totalPrice = paymentCalResponse.totalPrice
        order.price = paymentCalResponse.price
        order.goodsTaxs = paymentCalResponse.goodsTaxs
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                GsonUtil.jsonToString(paymentCalResponse.goodsTaxs)
            }
        order.originPrice = paymentCalResponse.originPrice
        order.tipGPrice = paymentCalResponse.tipGPrice
        order.taxPrice = paymentCalResponse.taxPrice

        order.serviceFeeList = paymentCalResponse.serviceFeeList
            ?.takeIf {
                it.isNotEmpty()
            }?.let {
                GsonUtil.jsonToString(paymentCalResponse.serviceFeeList)
            }

        order.discountPrice = paymentCalResponse.discountPrice
        // Sub-orders keep their lines in goodsList, not list, so the write-back uses that list.
        updateCalGoods(paymentCalResponse.goods, order.goodsList)
    }


    /**
     * 前面的商品平分，最后一个分摊差价
     */
    fun calSplitGoodPrice(totalPrice: String, goodsList: List<OrderGoodsBean>) {
        // Every line except the last gets the same share, and the last line absorbs the rounding
        // difference. For example, if MathUtils.div gives 3.33 for 10 / 3, the first two lines get
        // 3.33 each and the last gets 10 - 6.66 = 3.34.
        val size = goodsList.size
        val divide =
            MathUtils.div(BigDecimal(totalPrice), BigDecimal(size))
        val decimal = BigDecimal(totalPrice)
        // Subtracting the shares of the first size - 1 lines makes the prices add up exactly to
        // totalPrice.
        val last = decimal.subtract(divide.multiply(BigDecimal(size - 1)))
        for (index in 0 until size) {
            if (index < size - 1) {
                goodsList[index].price = divide.toString()  //平分的价格
            } else {
                goodsList[index].price = last.toString()  //最后一个商品还剩下没分摊掉的金额
            }
        }
    }

    /**
     * 附加税计算
     */
    fun calSurchargeTax(order: OrderInfoBean?) {
        // A null order is ignored.
        if (order == null) return
        // The order's current taxes, tax total and price are wrapped in a PaymentCalResponse so
        // the private overload can change them in one place. Fields not named here keep their
        // constructor defaults.
        val paymentCalResponse =
            PaymentCalResponse(
                goodsTaxs = order.goodsTaxs,
                taxPrice = order.taxPrice, price = order.price
            )

        calSurchargeTax(
            order.tipGPrice,
            paymentCalResponse,
            orderType = order.type,
            order.isFreeTax
        )

        // The values are copied back even when no surcharge was added, in which case they are
        // unchanged.
        order.taxPrice = paymentCalResponse.taxPrice
        order.goodsTaxs = paymentCalResponse.goodsTaxs
        order.price = paymentCalResponse.price
    }


    //附加税添加
    private fun calSurchargeTax(
        gtip: String, paymentCalResponse: PaymentCalResponse,
        orderType: Int,
        isFreeTax: Boolean
    ) {
        if (!isAddSurchargeTax(isFreeTax, gtip)) return
        // Malformed goodsTaxs JSON is caught and treated like an empty list, so the order is left
        // unchanged.
        val calOrderTax: List<OrderGoodsTaxEntity>? = try {
            GsonUtil.fromJsonList(
                paymentCalResponse.goodsTaxs,
                OrderGoodsTaxEntity::class.java
            )
        } catch (e: Exception) {
            null
        }
        if (calOrderTax.isNullOrEmpty()) return


        // Only the first tax whose nameKey matches the CONSUMPTION label, compared
        // case-insensitively, receives the surcharge; if there is none, nothing changes.
        val entity = calOrderTax.firstOrNull {
            it.nameKey.lowercase() == TaxLabel.CONSUMPTION.id.lowercase()
        }

        entity?.let {
            val realTax = it.getRealTax(orderType)

            // The tip tax is gtip times the entity's rate for this order type, rounded to 2 places
            // with SettleManger's rounding mode. For example, gtip 10.00 with a rate of 0.08 gives
            // 0.80.
            val gTipConsumTax =
                BigDecimal(gtip).multiply(realTax).setScale(2, SettleManger.getTaxRoundingMode())

            val taxPrice = BigDecimal(it.taxPrice).add(gTipConsumTax).toString()
            it.taxPrice = taxPrice


            // The same amount is added to the tax entry, to the order's taxPrice and to its price,
            // so the three totals stay consistent.
            val taxRevertPrice = BigDecimal(paymentCalResponse.taxPrice).add(gTipConsumTax).toString()
            paymentCalResponse.taxPrice = taxRevertPrice

            // The list is serialized again so that the changed entry is kept in goodsTaxs.
            paymentCalResponse.goodsTaxs = GsonUtil.jsonToString(calOrderTax)
            paymentCalResponse.price = BigDecimal(paymentCalResponse.price).add(gTipConsumTax)
                .toString()
        }

    }

    /**
     * Returns true only when the order is not tax-free, the shop's cardTipAndGratuityVO has isTax
     * equal to 1, and gtip is above zero. Missing shop settings give false.
     */
    fun isAddSurchargeTax(isFreeTax: Boolean, gtip: String): Boolean {

        //不是0元且是打开了Tip gtip的税

        if (!isFreeTax) {
            val shopSettingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
            val vo = shopSettingEntity?.cardTipAndGratuityVO
            // Because of short-circuiting, gtip is parsed only once the setting is present and
            // isTax is 1. A non-numeric gtip then makes BigDecimal throw NumberFormatException.
            if (vo == null || vo.isTax != 1 || BigDecimal(gtip) <= BigDecimal.ZERO) {
                return false
            } else {
                return true
            }

        }
        return false

    }
}

/**
 * OrderInfoBean 扩展：转换为 CalcOrderInput。
 */
fun OrderInfoBean.toCalOrderInput(): CalcOrderInput {
    // mainOrderSubTotal starts equal to totalPrice. A null or empty serviceFeeList string gives null
    // instead of being parsed as JSON. A null goods list also gives null goods, not an empty list.
    // isSplit is always false here.
    return CalcOrderInput(
        splitType = splitType.toInt(),
        isFreeTax = isFreeTax,
        isDineIn = type == OrderTypeEnum.DINE_IN.type,
        dingStyle = getDingStyleByOrderType(type).value.toString(),
        discountMethod = discountMethod,
        discountPrice = discountPrice,
        couponDeductPrice = couponDeductPrice,
        discountPercentage = discountPercentage,
        pickFee = pickFee,
        deliveryFee = deliveryFee,
        convFee = convFee,
        tipGMethod = tipGMethod,
        tipGPercentage = tipGPercentage,
        tipGPrice = tipGPrice,
        cashDiscount = cashDiscount,
        cashDiscountTax = cashDiscountTax,
        cashDiscountGtip = cashDiscountGtip,
        pointDeductPrice = pointDeductPrice,
        serviceFeeList = if (serviceFeeList.isNullOrEmpty()) null
            else GsonUtil.fromJsonList(serviceFeeList, CalcServiceFeeItem::class.java),
        goods = list?.map { it.toCalcGoodsBean() },
        totalPrice = totalPrice,
        mainOrderSubTotal = totalPrice,
        customerNumber = customerNumber,
        originType = originType,
        type = type,
        isSplit = false,
        originPrice = originPrice
    )
}

/**
 * OrderSplitCustomerEntity 扩展：转换为 CalcOrderInput（分单）。
 */
fun OrderSplitCustomerEntity.toCalOrderInput(): CalcOrderInput {
    // Same mapping as the OrderInfoBean version, except that goods come from goodsList and isSplit
    // is true. updateOrderPrice later replaces mainOrderSubTotal with the main order's total.
    return CalcOrderInput(
        splitType = splitType.toInt(),
        isFreeTax = isFreeTax,
        isDineIn = type == OrderTypeEnum.DINE_IN.type,
        dingStyle = getDingStyleByOrderType(type).value.toString(),
        discountMethod = discountMethod,
        discountPrice = discountPrice,
        couponDeductPrice = couponDeductPrice,
        discountPercentage = discountPercentage,
        pickFee = pickFee,
        deliveryFee = deliveryFee,
        convFee = convFee,
        tipGMethod = tipGMethod,
        tipGPercentage = tipGPercentage,
        tipGPrice = tipGPrice,
        cashDiscount = cashDiscount,
        cashDiscountTax = cashDiscountTax,
        cashDiscountGtip = cashDiscountGtip,
        pointDeductPrice = pointDeductPrice,
        serviceFeeList = if (serviceFeeList.isNullOrEmpty()) null
            else GsonUtil.fromJsonList(serviceFeeList, CalcServiceFeeItem::class.java),
        goods = goodsList?.map { it.toCalcGoodsBean() },
        totalPrice = totalPrice,
        mainOrderSubTotal = totalPrice,
        customerNumber = customerNumber,
        originType = originType,
        type = type,
        isSplit = true,
        originPrice = originPrice
    )
}

/**
 * OrderInfoBean.OrderGoodsBean 扩展：转换为 CalcGoodsBean。
 */
fun OrderInfoBean.OrderGoodsBean.toCalcGoodsBean(): CalcGoodsBean {
    // isRefundOrFullModified is true for lines that are refunded or fully modified. A null changeTaxVOS becomes
    // an empty list, so the result never holds a null tax list.
    return CalcGoodsBean(
        price = price,
        sumPrice = sumPrice,
        discountPrice = discountPrice,
        sumTaxPrice = sumTaxPrice,
        isRefundOrFullModified = isRefundOrFullModified(),
        changeTaxVOS = changeTaxVOS?.map { it.toCalcGoodsTax() } ?: emptyList(),
        taxPrice = taxPrice,
        realPayPrice = realPayPrice
    )
}

/**
 * OrderGoodsTaxEntity 扩展：转换为 CalcGoodsTax。
 */
fun OrderGoodsTaxEntity.toCalcGoodsTax(): CalcGoodsTax {
    // Copies each tax's identity and its rates per order type but not taxPrice. The calculated
    // taxPrice comes back through updateGoodTaxPrice.
    return CalcGoodsTax(
        taxId = taxId,
        nameKey = nameKey,
        rate = rate,
        rateDinein = rateDinein,
        ratePickup = ratePickup,
        rateDelivery = rateDelivery,
        type = type,
        name = name,
        displayName = displayName,
        isDiy = isDiy
    )
}

/**
 * PaymentSettingsBean 扩展：转换为 CalcPaymentSettings。
 *
 * - calculationRules 与 isCalculationTip 取自店铺设置中的 cardTipAndGratuityVO
 */
fun PaymentSettingsBean.toCalcPaymentSettings(): CalcPaymentSettings {
    // calculationRules and isTax are read from the global shop settings, not from this
    // bean, so both are null until shopSettingEntity or its cardTipAndGratuityVO is loaded.
    // isTax takes the value of the tip setting's isTax.
    return CalcPaymentSettings(
        tax = taxVO?.toCalcPaymentTaxVO(),
        posTransaction = posTransactionFeeVO?.toCalcPosTransactionFeeVO(),
        serviceFeeSettingList = serviceFeeSettingList?.map { it.toCalcServiceFeeSettingsVO() }?.toMutableList(),
        calculationRules = GlobalDataManger.shopInfoManger.shopSettingEntity?.cardTipAndGratuityVO?.calculationRules,
        isTax = GlobalDataManger.shopInfoManger.shopSettingEntity?.cardTipAndGratuityVO?.isTax
    )
}
