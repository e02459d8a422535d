/*
 * Converts a split order and its item lines into the calculator's input beans, under the Java
 * class name SettleSplitUtilKt. The split conversion passes its fields by position, parses the
 * JSON service-fee list back into objects and maps each item through the goods conversion. The
 * goods conversion flags a refunded or fully modified line through the dish type check.
 */
@file:JvmName("SettleSplitUtilKt")

package com.evrivex.enginelib.util

import com.evrivex.calculatorlib.bean.CalcGoodsBean
import com.evrivex.calculatorlib.bean.CalcOrderInput
import com.evrivex.calculatorlib.bean.CalcServiceFeeItem
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getDingStyleByOrderType
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.OrderSplitItemEntity
import com.evrivex.enginelib.kernel.util.GsonUtil

/**
 * 转换成计算，单个分单
 */
internal fun OrderSplitCustomerEntity.toCalOrderInput(isSplit: Boolean): CalcOrderInput {
    // Arguments are positional, so their order must follow the CalcOrderInput constructor;
    // totalPrice fills two slots.
    return CalcOrderInput(
        this.splitType.toInt(),
        this.isFreeTax,
        this.type == OrderTypeEnum.DINE_IN.type,
        getDingStyleByOrderType(this.type).value.toString(),
        this.discountMethod,
        this.discountPrice,
        this.couponDeductPrice,
        this.discountPercentage,
        this.pickFee,
        this.deliveryFee,
        this.convFee,
        this.tipGMethod,
        this.tipGPercentage,
        this.tipGPrice,
        this.cashDiscount,
        this.cashDiscountTax,
        this.cashDiscountGtip,
        this.pointDeductPrice,
        if (serviceFeeList.isNullOrEmpty()) {
            null
        } else {
            GsonUtil.fromJsonList(serviceFeeList, CalcServiceFeeItem::class.java)
        },
        this.detailList?.map {
            it.toCalcGoodsBean()
        },
        this.totalPrice,
        this.totalPrice,
        this.customerNumber,
        this.originType,
        this.type,
        isSplit,
        originPrice,
    )
}

/**
 * True when dishType is 1, or when ext is given and its modifiedDishType is 1; with ext left out,
 * only dishType counts.
 */
fun OrderSplitItemEntity.isRefundOrFullModified(ext: OrderItemEntity.ItemExtInfo? = null): Boolean =
    (this.dishType == 1.toShort() || ext?.modifiedDishType == 1)

fun OrderSplitItemEntity.toCalcGoodsBean(): CalcGoodsBean {
    // sumTaxPrice fills two positions, and a null tax list becomes an empty one.
    return CalcGoodsBean(
        this.price,
        this.sumPrice,
        discountPrice,
        sumTaxPrice,
        isRefundOrFullModified(),
        goodsTaxList.orEmpty().map {
            it.toCalcGoodsTax()
        },
        this.sumTaxPrice,
        this.realPayPrice
    )


}
