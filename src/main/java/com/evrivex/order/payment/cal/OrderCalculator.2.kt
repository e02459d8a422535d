package com.evrivex.order.payment.cal

import com.evrivex.calculatorlib.bean.CalcGoodsBean
import com.evrivex.calculatorlib.bean.CalcGoodsTax
import com.evrivex.calculatorlib.bean.CalcOrderInput
import com.evrivex.calculatorlib.bean.CalcPaymentSettings
import com.evrivex.calculatorlib.bean.CalcServiceFeeItem
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.PaymentSettingsBean
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getDingStyleByOrderType
import com.evrivex.enginelib.util.toCalcPaymentTaxVO
import com.evrivex.enginelib.util.toCalcPosTransactionFeeVO
import com.evrivex.enginelib.util.toCalcServiceFeeSettingsVO
import com.evrivex.order.bean.order.isRefundOrFullModified
import com.evrivex.order.golobal.GlobalDataManger

/**
 * OrderInfoBean 扩展：转换为 CalcOrderInput。
 */
fun OrderInfoBean.toCalOrderInput(): CalcOrderInput {
    // payTotal starts equal to totalPrice. A null or empty serviceFeeList string gives null
    // instead of being parsed as JSON. A null goods list also gives null items, not an empty list.
    // isSplit is always false here.
    return CalcOrderInput(
        splitType = splitType,
        isFreeTax = isFreeTax,
        isDineIn = type == OrderTypeEnum.DINE_IN.type,
        currentDingStyle = getDingStyleByOrderType(type).value.toString(),
        discountType = discountMethod,
        discountPrice = discountPrice,
        couponAmount = couponDeductPrice,
        discountPercentage = discountPercentage,
        pickupFee = pickFee,
        deliveryFee = deliveryFee,
        convFee = convFee,
        gratuityType = tipGMethod,
        gratuityPercentage = tipGPercentage,
        gratuityPrice = tipGPrice,
        cashDiscount = cashDiscount,
        cashDiscountTax = cashDiscountTax,
        cashDiscountGtip = cashDiscountGtip,
        creditDeduction = pointDeductPrice,
        serviceFeeList = if (serviceFeeList.isNullOrEmpty()) null
            else GsonUtil.fromJsonList(serviceFeeList, CalcServiceFeeItem::class.java),
        items = list?.map { it.toCalcGoodsBean() },
        totalPrice = totalPrice,
        payTotal = totalPrice,
        customerCount = customerNumber,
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
    // This mirrors the whole-order mapping field for field, except that items come from goodsList
    // and isSplit is always true. Keep the two in step when adding fields.
    return CalcOrderInput(
        splitType = splitType,
        isFreeTax = isFreeTax,
        isDineIn = type == OrderTypeEnum.DINE_IN.type,
        currentDingStyle = getDingStyleByOrderType(type).value.toString(),
        discountType = discountMethod,
        discountPrice = discountPrice,
        couponAmount = couponDeductPrice,
        discountPercentage = discountPercentage,
        pickupFee = pickFee,
        deliveryFee = deliveryFee,
        convFee = convFee,
        gratuityType = tipGMethod,
        gratuityPercentage = tipGPercentage,
        gratuityPrice = tipGPrice,
        cashDiscount = cashDiscount,
        cashDiscountTax = cashDiscountTax,
        cashDiscountGtip = cashDiscountGtip,
        creditDeduction = pointDeductPrice,
        serviceFeeList = if (serviceFeeList.isNullOrEmpty()) null
            else GsonUtil.fromJsonList(serviceFeeList, CalcServiceFeeItem::class.java),
        items = goodsList?.map { it.toCalcGoodsBean() },
        totalPrice = totalPrice,
        payTotal = totalPrice,
        customerCount = customerNumber,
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
    // isRefund is true for lines that are refunded or fully modified. A null changeTaxVOS becomes
    // an empty list, so the result never holds a null tax list.
    return CalcGoodsBean(
        price = price,
        sumPrice = sumPrice,
        discountPrice = discountPrice,
        sumTaxPrice = sumTaxPrice,
        isRefund = isRefundOrFullModified(),
        changeTaxVOS = changeTaxVOS?.map { it.toCalcGoodsTax() } ?: emptyList(),
        taxPrice = taxPrice,
        realPayPrice = realPayPrice
    )
}

/**
 * OrderGoodsTaxEntity 扩展：转换为 CalcGoodsTax。
 */
fun OrderGoodsTaxEntity.toCalcGoodsTax(): CalcGoodsTax {
    // The base rate and the dine-in, pickup and delivery rates are all copied unchanged.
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
    // calculationRules and isCalculationTip are read from the global shop settings, not from this
    // bean, so both are null until shopSettingEntity or its cardTipAndGratuityVO is loaded.
    // isCalculationTip takes the value of isTax.
    return CalcPaymentSettings(
        taxVO = taxVO?.toCalcPaymentTaxVO(),
        posTransactionFeeVO = posTransactionFeeVO?.toCalcPosTransactionFeeVO(),
        serviceFeeSettingList = serviceFeeSettingList?.map { it.toCalcServiceFeeSettingsVO() },
        calculationRules = GlobalDataManger.getShopInfoManger().shopSettingEntity?.cardTipAndGratuityVO?.calculationRules,
        isCalculationTip = GlobalDataManger.getShopInfoManger().shopSettingEntity?.cardTipAndGratuityVO?.isTax
    )
}
