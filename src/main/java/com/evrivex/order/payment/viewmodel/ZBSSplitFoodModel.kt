/*
 * Wraps one order goods line for dish splitting, with the fraction of the dish it covers and an
 * identity key taken from subOpId. Models come from generateSplitFoodModel, are duplicated with
 * copy and are compared only by localUUID. calculateUnitPrice rewrites the bean's price as
 * sumPrice minus plusPrice.
 */
package com.evrivex.order.payment.viewmodel

import android.text.TextUtils

import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.common.utils.PriceStringFormat

import java.math.BigDecimal

class ZBSSplitFoodModel {
    var orderGoodsBean: OrderInfoBean.OrderGoodsBean? = null
    var sameTypeFoodCount = 0// 同一类菜品数量
    var foodIndex = 0// 菜品位置
    var preFoodIsSplitFood = false// 前一个菜品是否是拆单
    /**
     * The default 1/1 means the whole dish. isSplitFood is true whenever up differs from down,
     * e.g. 1/2.
     */
    var foodSplitNumber = FractionEntity(1, 1)// 菜品的几分之几
    var localUUID: String? = null

    // 食材是否是拆份
    val isSplitFood: Boolean
        get() = if (foodSplitNumber.up == foodSplitNumber.down) false else true

    // 深拷贝 保持数据唯一性
    fun copy(): ZBSSplitFoodModel {
        val result = ZBSSplitFoodModel()
        // The bean must be non-null or !! throws. The bean is cloned, but foodSplitNumber is
        // assigned by reference.
        result.orderGoodsBean = DeepCloneUtils.clone(orderGoodsBean!!, OrderInfoBean.OrderGoodsBean::class.java)
        result.foodSplitNumber = foodSplitNumber
        result.sameTypeFoodCount = sameTypeFoodCount
        result.foodIndex = foodIndex
        result.preFoodIsSplitFood = preFoodIsSplitFood
        result.localUUID = localUUID
        return result
    }

    // 当前对象 与其他对象进行比较
    fun isEqual(other: ZBSSplitFoodModel): Boolean {
        // Content is ignored, so a copy equals its source, and two models with null localUUID also
        // compare equal.
        return if (localUUID == other.localUUID) {
            true
        } else {
            false
        }
    }

    fun calculateUnitPrice() {
        // Returns unchanged if either string is null or empty. Example: sumPrice "12.5" minus
        // plusPrice "2.5" sets price from 10.0.
        if (TextUtils.isEmpty(orderGoodsBean?.sumPrice)) return
        if (TextUtils.isEmpty(orderGoodsBean?.plusPrice)) return
        val sub: BigDecimal = MathUtils.sub(
            BigDecimal(orderGoodsBean!!.sumPrice),
            BigDecimal(orderGoodsBean!!.plusPrice)
        )
        orderGoodsBean?.price = PriceStringFormat.formatWithScale2(sub.toString())
    }

    companion object {

        // 用OrderGoodsBean生成新的ZBSSplitFoodModel
        fun generateSplitFoodModel(orderGoodsBean: OrderInfoBean.OrderGoodsBean): ZBSSplitFoodModel {
            val result = ZBSSplitFoodModel()
            // The bean and fraction are kept by reference, so later edits to them show through
            // this model.
            result.foodSplitNumber = orderGoodsBean.fractionNum
            result.orderGoodsBean = orderGoodsBean
            result.localUUID = orderGoodsBean.subOpId
            return result
        }
    }

}
