/*
 * Builds one item-attribute record for the kitchen display by merging two entity rows. The
 * kitchen-side row supplies ids, quantity, flags, timestamps and kds progress, while the
 * order-side row supplies names, tag and action types, the quit reason, sequence and deletion
 * time. The two copy overloads write disjoint fields, so either order of calls gives the same
 * merged bean. subAttrs is written by neither and stays empty unless assigned separately.
 */
package com.evrivex.enginelib.business.bean.kds

import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderAttrItemKdsEntity

/**
 * 单个item的属性修饰
 *
 * Entity always => [com.evrivex.enginelib.entity.OrderAttrItemKdsEntity]
 *
 * merge by [com.evrivex.enginelib.entity.OrderAttrItemEntity]
 */
class KdsOrderItemAttrBean {
    /**
     * 订单菜品属性项 ID
     */
    var orderAttrId: String = ""

    /**
     * 订单 id
     */
    var orderId: String = ""

    /**
     * 门店ID
     */
    var shopId: String = ""

    /**
     * 订单应收项 ID
     */
    var oPId: String = ""

    /**
     * 属性项ID(可能会变,因为复制改名.换品牌)
     */
    var attrId: String = ""

    /**
     * 规格 ID
     */
    var itemId: String = ""

    /**
     * 属性项名称
     */
    var name: String = ""

    /**
     * 属性项名称
     */
    var cnName: String? = ""

    /**
     * kitchen属性项打印名称
     */
    var kitchenName: String? = ""

    /**
     * kitchen属性项打印名称
     */
    var kitchenCnName: String? = ""

    /**
     * 应收项属性项数量
     */
    var num: Long = 0

    var dishType: Short = 0
    var isDeleted: Short = 0
    var terminalUpdatedAt: Long = 0
    var terminalCreatedAt: Long = 0

    //kds fields
    var kdsState: Int = 0 //0 未完成 1 完成
    var kdsOpId: String = ""
    /**
     * Only the kitchen-side copy overwrites this, so a bean built only from OrderAttrItemEntity
     * keeps -1.0.
     */
    var kdsProcessedQuality: Double = -1.0 //退菜后剩余份数
    var tagType: Int = 0 //0: 普通 1: remake 2: discard
    var actionType: Int = 0 //0:编辑 1:删除  标识该数据的最后操作状态
    var quitDishReason: String? = null
    var sequence: Long = 0

    /**
     * 项属性的子属性
     */
    var subAttrs: List<KdsOrderItemAttrBean> = emptyList()
    var kdsStartTime: Long = 0L
    var kdsUpdateTime: Long = 0L
    var kdsGroupOpStates: String? = null
    var deletedAt: Long = 0L

    /**
     * Overwrites fields in place and returns the same instance through apply, so it can be chained
     * after from(OrderAttrItemEntity) to finish a merge.
     */
    fun copy(origin: OrderAttrItemKdsEntity) = this.apply {
        orderAttrId = origin.orderAttrId
        orderId = origin.orderId
        shopId = origin.shopId
        oPId = origin.oPId
        attrId = origin.attrId
        itemId = origin.itemId
        num = origin.num
        dishType = origin.dishType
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
     * Touches only display and action fields, so ids such as orderAttrId and oPId keep their
     * empty-string defaults until the kitchen-side copy runs.
     */
    fun copy(origin: OrderAttrItemEntity) = this.apply {
        name = origin.name
        cnName = origin.cnName
        kitchenName = origin.kitchenName
        kitchenCnName = origin.kitchenCnName
        tagType = origin.tagType
        actionType = origin.actionType
        quitDishReason = origin.quitDishReason
        sequence = origin.sequence
        deletedAt = origin.deletedAt
    }

    companion object {
        @JvmStatic
        fun from(origin: OrderAttrItemEntity) = KdsOrderItemAttrBean().copy(origin)

        @JvmStatic
        fun from(origin: OrderAttrItemKdsEntity) = KdsOrderItemAttrBean().copy(origin)
    }
}
