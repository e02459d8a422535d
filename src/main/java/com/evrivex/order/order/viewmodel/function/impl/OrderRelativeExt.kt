/*
 * Applies Happy Hour discounts at two levels and provides a generic list swap helper. The
 * order-level path keeps only settings with activitySceneType 1 and takes the one with the highest
 * discountRate. It sets the order to percentage discount method 2, records the setting in extInfo,
 * and recalculates the order price. The goods-level path matches scene types 2 and 3 by category
 * id or goods id, writes the chosen rate into the item's JSON extInfo and food-discount fields,
 * then recalculates that item's price. Every entry point returns false and leaves its target
 * untouched when nothing applies.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.enginelib.entity.HappyHourSettingEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.payment.adapter.hasFoodDiscount
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.adapter.isSaved
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.LanguageUtil

import java.math.BigDecimal

// 商品级 Happy Hour 折扣原因
const val HAPPY_HOUR_NAME: String = "Happy Hour"

// 交换列表中两个位置的元素
fun <T> swapListItemWithFields(
    list: MutableList<T>,
    idx1: Int,
    idx2: Int,
    swapFields: (T, T) -> Unit = { _, _ -> }
) {
    // Indices out of range, or two equal indices, make the whole call do nothing, and swapFields
    // is not invoked in that case.
    if (idx1 in list.indices && idx2 in list.indices && idx1 != idx2) {
        val item1 = list[idx1]
        val item2 = list[idx2]

        // 先交换关键字段
        swapFields(item1, item2)

        // 再交换整个元素
        list[idx1] = item2
        list[idx2] = item1
    }
}

/**
 * 应用购物车订单的 Happy Hour
 */
fun OrderBean.applyHappyHour(isAtCart: Boolean = false): Boolean {
    // The cart path reads the control model's happyHourList value. Otherwise the shop manager
    // supplies a list for this order. A null or empty list makes the overload return false.
    return if (isAtCart) {
        this.applyHappyHour(PosOrderModule.getOrderControlModel().happyHourList.value)
    } else {
        this.applyHappyHour(
            GlobalDataManger.shopInfoManger.getHappyHourAvailableList(this)
        )
    }
}

/**
 * 应用购物车订单的 Happy Hour
 * @return 是否成功应用happy hour
 */
fun OrderBean.applyHappyHour(happyList: List<HappyHourSettingEntity>?): Boolean {
    // 只在未点单时应用
    if (isOrdered) return false
    // A single saved goods line blocks the order-level discount for the whole order.
    if (goodsList?.any { it.isSaved() } == true) return false
    if (happyList.isNullOrEmpty()) return false


    // Orders with originType 1, 3 or 4 never receive the order-level discount.
    if (originType == 1 || originType == 3 || originType == 4) {
        return false
    }
    // 找到适用的Happy Hour
    val applicableHappyHour = happyList
        .filter { it.activitySceneType == 1 }
        .sortedByDescending { BigDecimal(CommonUtil.checkNull(it.discountRate, "0")) }
        .firstOrNull()

    // The result is null only when no setting has scene type 1. Settings are ranked by
    // discountRate as BigDecimal, so rates 10 and 15 select the 15 setting.
    if (applicableHappyHour == null) {
        return false
    }

    val happyHourDiscountRate = applicableHappyHour.discountRate
    val discountValue = BigDecimal(CommonUtil.checkNull(happyHourDiscountRate, "0"))
    var hasAppliedHappyHour = false

    // 购物车级别的Happy Hour
    if (discountMethod < 1 && discountValue > BigDecimal.ZERO) {
        // This runs only while discountMethod is below 1 and the rate is positive. An existing
        // order discount is kept, and a rate of 0 returns false without any recalculation.
        discountMethod = 2
        discountPercentage = discountValue.toString()

        // 构建购物车级扩展信息
        val cartExtInfo = extInfo.apply {
            // apply mutates the current extInfo object in place, so its other fields survive. It
            // is then assigned back.
            this.happyHourId = applicableHappyHour.id
            this.happyHourSceneType = applicableHappyHour.activitySceneType
            this.happyHourDiscountPercent = happyHourDiscountRate
        }
        extInfo = cartExtInfo
        hasAppliedHappyHour = true
    }

    // 1. 更新订单价格
    if (hasAppliedHappyHour) {
        // The order total is recalculated only after the discount fields have actually changed.
        OrderCalculator.updateOrderPrice(this)
    }

    return hasAppliedHappyHour
}

/**
 * 为商品应用商品级 Happy Hour 折扣
 * @param product 商品信息
 * @param order 订单对象
 * @return 是否成功应用happy hour
 */
fun OrderGoodsBean.applyHappyHour(product: GoodsEntity?, order: OrderBean?): Boolean {
    return this.applyHappyHour(
        product,
        order,
        PosOrderModule.getOrderControlModel().happyHourList.value
    )
}

/**
 * 为商品应用商品级 Happy Hour 折扣
 * @param product 商品信息
 * @param order 订单对象
 * @return 是否成功应用happy hour
 */
fun OrderGoodsBean.applyHappyHour(
    product: GoodsEntity?,
    order: OrderBean?,
    happyList: List<HappyHourSettingEntity>?
): Boolean {
    // The product is needed for its categoryId, and the order is checked here but not read
    // further.
    if (order == null || product == null) return false
    if (happyList.isNullOrEmpty()) return false

    // Ordered, saved or delayed lines are never repriced.
    if (isOrdered() || isSaved() || isDelayed()) return false
    if (dishType != 0) return false
    // A food discount already on the line is never replaced by Happy Hour.
    if (hasFoodDiscount()) return false


    // 获取最优惠的Happy Hour
    val applicableHappyHour = happyList
        .filter {
            // Scene type 2 compares each chosen id as a string with the product's categoryId, and
            // scene type 3 compares it with this line's goodsId. Every other type, including the
            // order-level type 1, is excluded.
            when (it.activitySceneType) {
                2 -> it.chosenNameVOs?.any { chosen -> chosen.id.toString() == product.categoryId } == true
                3 -> it.chosenNameVOs?.any { chosen -> chosen.id.toString() == this.goodsId } == true
                else -> false
            }
        }
        .sortedByDescending { BigDecimal(CommonUtil.checkNull(it.discountRate, "0")) }
        .firstOrNull()

    if (applicableHappyHour == null) {
        return false
    }

    var hasAppliedHappyHour = false
    applicableHappyHour?.let { happyHour ->
        val happyHourName = if (LanguageUtil.currentLocale.language == "zh") {
            happyHour.zhName
        } else {
            happyHour.enName
        }

        // 记录Happy Hour信息到 extInfo
        val currentExtInfo = try {
            // Unparseable or null JSON falls back to a fresh ItemExtInfo. Otherwise the existing
            // fields are kept and only the happy-hour fields are overwritten.
            GsonUtil.fromJson(this.extInfo, OrderItemEntity.ItemExtInfo::class.java) as OrderItemEntity.ItemExtInfo?
        } catch (e: Throwable) {
            null
        } ?: OrderItemEntity.ItemExtInfo()
        currentExtInfo.apply {
            happyHourId = happyHour.id
            happyHourSceneType = happyHour.activitySceneType
            happyHourDiscountPercent = happyHour.discountRate
        }
        extInfo = GsonUtil.jsonToString(currentExtInfo)

        // 设置为商品级特价
        foodDiscountPercent = CommonUtil.checkNull(happyHour.discountRate, "0")
        // The constant reason lets Happy Hour discounts be told apart from other food discounts.
        // The print-reason flag is set to "1".
        foodDiscountReason = HAPPY_HOUR_NAME
        foodDiscountPrintReason = "1"

        // 1. 更新商品价格
        GoodsCalculator.calGoodsPrice(this)

        hasAppliedHappyHour = true
    }
    return hasAppliedHappyHour
}

/**
 * 为订单列表项的商品应用 Happy Hour 折扣
 * @param order 订单对象
 * @return 是否成功应用happy hour
 */
fun OrderListBean.applyHappyHour(order: OrderBean?): Boolean {
    return this.applyHappyHour(
        order,
        PosOrderModule.getOrderControlModel().happyHourList.value
    )
}

/**
 * 为订单列表项的商品应用 Happy Hour 折扣
 * @param order 订单对象
 * @return 是否成功应用happy hour
 */
fun OrderListBean.applyHappyHour(order: OrderBean?, happyList: List<HappyHourSettingEntity>?): Boolean {
    // A product that is not a GoodsEntity becomes null through the safe cast, so the goods-level
    // overload returns false.
    return this.orderGoodsBean.applyHappyHour(this.orderProductBean.productBean as? GoodsEntity, order,happyList)
}
