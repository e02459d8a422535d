/*
 * Prices an order by linking its live item and attribute rows, converting the order and the cached
 * payment settings into calculator inputs, and running OrderCommonCalculator.updateOrderPrice. The
 * totals and the per-item prices and taxes it returns are then written back onto the order. The
 * three calculateOrder overloads chain from most to least input: attribute linking, then building
 * detailList, then the calculation. Results are matched to items and taxes by list position, so
 * the goods sent to the calculator must keep the order and size of detailList. The extension
 * functions below map engine beans to calculator beans, and some of them throw on missing fields.
 */
package com.evrivex.enginelib.util

import com.evrivex.calculatorlib.OrderCommonCalculator
import com.evrivex.calculatorlib.bean.CalcGoodsBean
import com.evrivex.calculatorlib.bean.CalcGoodsTax
import com.evrivex.enginelib.calculator.CacheModel
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderGoodsTaxEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.calculatorlib.bean.CalcOrderInput
import com.evrivex.calculatorlib.bean.CalcPaymentSettings
import com.evrivex.calculatorlib.bean.CalcPaymentTaxVO
import com.evrivex.calculatorlib.bean.CalcPosTransactionFeeVO
import com.evrivex.calculatorlib.bean.CalcServiceFeeItem
import com.evrivex.calculatorlib.bean.CalcServiceFeeSettingsVO
import com.evrivex.enginelib.business.bean.PaymentSettingsBean
import com.evrivex.enginelib.business.bean.PaymentTaxBean
import com.evrivex.enginelib.business.bean.PaymentTaxVO
import com.evrivex.enginelib.business.bean.PosTransactionFeeVO
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getDingStyleByOrderType
import com.evrivex.enginelib.calculator.bean.ServiceFeeSettingsVO
import com.evrivex.enginelib.managers.ShopSettingManager

object SettleUtil {
    /**
     * Builds a two-level attribute tree under each item. An item's attributes are rows whose
     * getOPId equals the item's getOPId. Each attribute's children are rows whose getOPId equals
     * that attribute's itemId. Only non-deleted rows of this order are used, sorted by sequence,
     * and no deeper levels are filled.
     */
    fun calculateOrder(order: OrderEntity?, orderGoodsList: List<OrderItemEntity>?, orderAttrList: List<OrderAttrItemEntity>?) {
        if (order != null) {

            // Rows of other orders and rows with isDeleted not equal to 0 are skipped. A null
            // orderAttrList sets attrEntityList to null.
            orderGoodsList?.filter { it.orderId == order.orderId && it.isDeleted.toInt() == 0 }?.forEach { goods ->
                goods.attrEntityList = orderAttrList
                    ?.filter { order.orderId == it.orderId && goods.getOPId() == it.getOPId() && it.isDeleted.toInt() == 0 }
                    ?.sortedBy { it.sequence }

                goods.attrEntityList?.forEach { goodsAttr ->
                    goodsAttr.attrEntityList = orderAttrList
                        ?.filter {
                            order.orderId == it.orderId &&
                                    goodsAttr.itemId == it.getOPId() &&
                                    it.isDeleted.toInt() == 0
                        }
                        ?.sortedBy { it.sequence }
                }
            }
            // The unfiltered list is passed on, because the next overload does its own filtering
            // by orderId and isDeleted.
            calculateOrder(order, orderGoodsList)
        }
    }

    fun calculateOrder(order: OrderEntity?, orderGoodsList: List<OrderItemEntity>?) {
        if (order != null) {
            // detailList is replaced with the live rows of this order, sorted by sequence, and
            // becomes null when orderGoodsList is null. This is the list whose positions later
            // receive the calculated goods.
            order.detailList = orderGoodsList
                ?.filter { it.orderId == order.orderId && it.isDeleted.toInt() == 0 }
                ?.sortedBy { it.sequence }
            calculateOrder(order)
        }
    }

    fun calculateOrder(order: OrderEntity) {

        // If no payment settings are cached, the method returns at once and the order keeps its
        // old prices.
        val paymentSettingBean = CacheModel.paymentSettingsBean ?: return

        val result = OrderCommonCalculator.updateOrderPrice(
            order.toCalOrderInput(),
            paymentSettingBean.toCalcPaymentSettings()
        )

        //把order里一些表单级别字段更新下
        order.totalPrice = result.totalPrice
        order.price = result.price
        // A null or empty tax list is stored as null rather than as serialized JSON of an empty
        // list. serviceFeeList below follows the same rule.
        order.goodsTaxs = if (result.goodsTaxs.isNullOrEmpty()) null else GsonUtil.jsonToString(result.goodsTaxs)
        order.taxPrice = result.taxPrice
        order.originPrice = result.originPrice
        order.tipGPrice = result.tipGPrice
        order.taxPrice = result.taxPrice
        order.serviceFeeList = if (result.serviceFeeList.isNullOrEmpty()) null else GsonUtil.jsonToString(result.serviceFeeList)
        order.discountPrice = result.discountPrice

        //明细表里计算出来的结果更新到对象
        updateCalGoods(result.goods, order.detailList)

    }

    /**
     * The copy is all or nothing. For example, 3 calculated goods against 4 detail rows fails the
     * size check and leaves all 4 rows unchanged. A null calGoods or an empty goods list also
     * returns without changes.
     */
    private fun updateCalGoods(calGoods: List<CalcGoodsBean>?, goods: List<OrderItemEntity>?) {

        if (goods.isNullOrEmpty()) {
            return
        }
        if (calGoods == null || calGoods.size != goods.size) {
            return
        }
        for ((index, i) in calGoods.withIndex()) {
            val good = goods[index]
            good.price = i.price
            good.sumPrice = i.sumPrice
            good.discountPrice = i.discountPrice
            good.sumTaxPrice = i.sumTaxPrice
            good.realPayPrice = i.realPayPrice
            // Only the tax entities' taxPrice values change here. The same list is then handed
            // back to setGoodsTaxs so the item's stored taxes reflect the new amounts.
            updateGoodTaxPrice(i.changeTaxVOS, good.getGoodsTaxList())
            good.setGoodsTaxs(good.getGoodsTaxList())
        }

    }

    /**
     * Taxes are matched by position, and any size mismatch skips the whole update. A null
     * calculated taxPrice is stored as "0".
     */
    fun updateGoodTaxPrice(calGoodTax: List<CalcGoodsTax>, taxEntity: List<OrderGoodsTaxEntity>) {

        if (calGoodTax.size != taxEntity.size) {
            return
        }
        for ((index, i) in calGoodTax.withIndex()) {
            val tax = taxEntity[index]
            tax.taxPrice = i.taxPrice ?: "0"
        }
    }
}

/**
 * Combines the payment settings with the card tip rules and tax flag from ShopSettingManager.
 * Those two values are null when the shop setting entity or its cardTipAndGratuityVO is absent.
 */
fun PaymentSettingsBean.toCalcPaymentSettings(): CalcPaymentSettings {

    return CalcPaymentSettings(
        taxVO?.toCalcPaymentTaxVO(),
        posTransactionFeeVO?.toCalcPosTransactionFeeVO(),
        serviceFeeSettingList?.map { it.toCalcServiceFeeSettingsVO() }?.toMutableList(),
        ShopSettingManager.shopSettingEntity?.cardTipAndGratuityVO?.calculationRules,
        ShopSettingManager.shopSettingEntity?.cardTipAndGratuityVO?.isTax
    )
}

fun PaymentTaxVO.toCalcPaymentTaxVO(): CalcPaymentTaxVO {
    return CalcPaymentTaxVO(
        taxType = taxType,
        roundingType = roundingType,
        calculateType = calculateType,
        taxListMap = taxListMap?.mapValues { it.value.map { taxBean -> taxBean.toCalcGoodsTax() } },
        taxRoundingMode = getTaxRoundingMode()
    )
}

/**
 * Throws a NullPointerException if taxId, nameKey, type, displayName or taxName is null. Taxes
 * built here always have isDiy set to 0.
 */
fun PaymentTaxBean.toCalcGoodsTax(): CalcGoodsTax {
    val id = taxId!!
    val key = nameKey!!
    val taxType = type!!
    val display = displayName!!
    val name = taxName!!
    return CalcGoodsTax(
        taxId = id,
        name = name,
        displayName = display,
        nameKey = key,
        rate = taxRate,
        rateDinein = dineInRate,
        ratePickup = pickupRate,
        rateDelivery = deliveryRate,
        type = taxType,
        isDiy = 0
    )
}

fun PosTransactionFeeVO.toCalcPosTransactionFeeVO(): CalcPosTransactionFeeVO {
    return CalcPosTransactionFeeVO(
        cashDiscountPercent = cashDiscountPercent,
        transactionFeeMode = transactionFeeMode,
        waiveServiceChargeId = waiveServiceChargeId
    )
}

fun ServiceFeeSettingsVO.toCalcServiceFeeSettingsVO(): CalcServiceFeeSettingsVO {
    return CalcServiceFeeSettingsVO(
        id = id,
        serviceFeeName = serviceFeeName,
        feeType = feeType,
        feeAmount = feeAmount,
        feeRatio = feeRatio,
        minCustomersNum = minCustomersNum,
        minAmount = minAmount,
        isTax = isTax,
        calculationRule = calculationRule,
        orderChannel = orderChannel,
        orderType = orderType,
        taxIds = taxIds
    )

}

/**
 * isFreeTax!! throws when the order's isFreeTax is null. isDineIn is true only for
 * OrderTypeEnum.DINE_IN. mainOrderSubTotal reuses totalPrice, and isSplit is always false. The
 * stored serviceFeeList JSON is parsed back into CalcServiceFeeItem objects.
 */
fun OrderEntity.toCalOrderInput(): CalcOrderInput {
    return CalcOrderInput(
        splitType = splitType.toInt(),
        isFreeTax = isFreeTax!!,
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
        serviceFeeList = if (serviceFeeList.isNullOrEmpty()) {
            null
        } else {
            GsonUtil.fromJsonList(serviceFeeList, CalcServiceFeeItem::class.java)
        },
        goods = getDetailList()?.map { it.toCalcGoodsBean() },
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
 * taxPrice and sumTaxPrice both take the item's sumTaxPrice. An item with no tax list sends an
 * empty changeTaxVOS, so updateGoodTaxPrice later sees two empty lists.
 */
fun OrderItemEntity.toCalcGoodsBean(): CalcGoodsBean {
    return CalcGoodsBean(
        price = price,
        sumPrice = sumPrice,
        discountPrice = discountPrice,
        sumTaxPrice = sumTaxPrice,
        isRefundOrFullModified = isRefundOrFullModified(),
        changeTaxVOS = goodsTaxList?.map { it.toCalcGoodsTax() } ?: emptyList(),
        taxPrice = sumTaxPrice,
        realPayPrice = realPayPrice
    )
}

/**
 * dishType 1 returns true. Otherwise the result depends on ext.modifiedDishType being 1, and with
 * the default null ext it is false. toCalcGoodsBean passes no ext, so there only dishType decides.
 */
fun OrderItemEntity.isRefundOrFullModified(ext: OrderItemEntity.ItemExtInfo? = null): Boolean {
    return if (dishType == 1.toShort()) {
        true
    } else {
        val modifiedType = ext?.modifiedDishType
        modifiedType == 1
    }
}

fun OrderGoodsTaxEntity.toCalcGoodsTax(): CalcGoodsTax {
    return CalcGoodsTax(
        taxId = taxId,
        name = name,
        displayName = displayName,
        rate = rate?.toDouble() ?: 0.0,
        rateDinein = rateDinein?.toDouble() ?: 0.0,
        ratePickup = ratePickup?.toDouble() ?: 0.0,
        rateDelivery = rateDelivery?.toDouble() ?: 0.0,
        type = type,
        isDiy = isDiy,
        nameKey = nameKey
    )
}
