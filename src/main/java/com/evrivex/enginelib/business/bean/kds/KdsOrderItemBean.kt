/*
 * Builds one ordered goods line for the kitchen display by merging two entity rows. The
 * kitchen-side row gives ids, quantity, dish type, weighing switch, deletion flag, timestamps and
 * kds progress. The order-side row gives goods, kitchen, sku and weight-unit names, the weight,
 * sequence, save status and deletion time. The two copy overloads touch disjoint fields, so either
 * order gives the same result, and attrs stays empty unless assigned separately.
 */
package com.evrivex.enginelib.business.bean.kds

import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderItemKdsEntity

/**
 * 订单商品：订单商品为商品购买信息，包括商品购买数量，商品购买单价等。
 *
 * Entity always => [com.evrivex.enginelib.entity.OrderItemKdsEntity]
 *
 * merge by [com.evrivex.enginelib.entity.OrderItemEntity]
 */
class KdsOrderItemBean {
    var oPId: String = ""
    var orderId: String = ""
    var goodsId: String = ""
    var goodsName: String? = ""
    var enName: String? = ""
    var kitchenName: String? = ""
    var kitchenEnName: String? = ""

    /**
     * 退货数量
     */
    var quantity = 0.0

    /**
     * Int 0: 商品 1: 菜品
     */
    var type: Short = 0
    var dishType = 0.toShort()

    /**
     * Int 商品规格ID
     */
    var skuId: String? = ""
    var skuName: String? = ""
    var skuCnName: String? = ""
    var isDeleted = 0.toShort()

    /**
     * 更新时间戳 毫秒
     */
    var terminalUpdatedAt: Long = 0

    /**
     * 创建时间戳 毫秒
     */
    var terminalCreatedAt: Long = 0

    /**
     * 称重开关是否开启 0关闭/1开启
     */
    var weightEnable = 0

    /**
     * 称重单位
     */
    var weightUnitId: Long = 0
    var weightUnit: String? = ""
    var weightCnName: String? = ""

    /**
     * 重量
     */
    var goodsWeight: String? = "0.0"

    var saveStatus: Int = -1 // -1 表示没有action状态 >= 0 表示actionType

    var deletedAt: Long = 0L

    //kds fields
    var kdsState = 0
    var kdsOpId = ""
    var kdsProcessedQuality = -1.0
    var kdsStartTime: Long = 0L
    var kdsUpdateTime: Long = 0L
    var kdsGroupOpStates: String? = null
    var sequence: Long = 0L
    /**
     * 商品属性
     */
    var attrs: List<KdsOrderItemAttrBean> = emptyList()

    /**
     * Mutates and returns this instance. weightEnable comes from here while the unit and weight
     * come from copy(OrderItemEntity), so a bean filled from only one source has the switch
     * without units, or the reverse.
     */
    fun copy(origin: OrderItemKdsEntity) = this.apply {
        oPId = origin.oPId
        orderId = origin.orderId
        dishType = origin.dishType
        weightEnable = origin.weightEnable
        quantity = origin.quantity
        isDeleted = origin.isDeleted
        terminalUpdatedAt = origin.terminalUpdatedAt
        terminalCreatedAt = origin.terminalCreatedAt
        kdsState = origin.kdsState
        kdsOpId = origin.kdsOpId
        kdsProcessedQuality = origin.kdsProcessedQuality
        kdsStartTime = origin.kdsStartTime
        kdsUpdateTime = origin.kdsUpdateTime
        kdsGroupOpStates = origin.kdsGroupOpStates
    }

    /**
     * Leaves oPId, orderId and quantity untouched, so a bean made by from(OrderItemEntity) alone
     * has empty ids and zero quantity until the kitchen-side copy runs.
     */
    fun copy(origin: OrderItemEntity) = this.apply {
        goodsId = origin.goodsId
        type = origin.type
        goodsName = origin.goodsName
        enName = origin.enName
        kitchenName = origin.kitchenName
        kitchenEnName = origin.kitchenEnName
        skuId = origin.skuId
        skuName = origin.skuName
        skuCnName = origin.skuCnName
        weightUnitId = origin.weightUnitId
        weightUnit = origin.weightUnit
        weightCnName = origin.weightCnName
        goodsWeight = origin.goodsWeight
        sequence = origin.sequence
        saveStatus = origin.saveStatus
        deletedAt = origin.deletedAt
    }

    /**
     * Each factory starts from a fresh bean, so fields the chosen copy skips keep their declared
     * defaults. For example, after from(OrderItemEntity) quantity is 0.0 and kdsProcessedQuality
     * is -1.0.
     */
    companion object {
        @JvmStatic
        fun from(origin: OrderItemEntity) = KdsOrderItemBean().copy(origin)

        @JvmStatic
        fun from(origin: OrderItemKdsEntity) = KdsOrderItemBean().copy(origin)
    }
}
