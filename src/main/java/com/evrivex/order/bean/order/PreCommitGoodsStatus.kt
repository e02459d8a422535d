/*
 * Captures five mutable fields of an order goods item through the secondary constructor, and
 * restore writes them back onto a goods object.
 */
package com.evrivex.order.bean.order

import com.evrivex.clientlib.entity.OrderInfoBean

/**
 * 暂存临时商品的状态
 */
class PreCommitGoodsStatus(
    val saveStatus: Int, val quantity: Long,
    val dishType: Int, val quitDishReason: String? = null,
    val extInfo: String? = null
) {
    constructor(goods: OrderInfoBean.OrderGoodsBean) : this(
        goods.saveStatus, goods.quantity,
        goods.dishType, goods.quitDishReason, goods.extInfo
    )

    /**
     * Overwrites all five fields, setting quitDishReason and extInfo to null when the snapshot
     * held null.
     */
    fun restore(goods: OrderInfoBean.OrderGoodsBean) {
        goods.saveStatus = saveStatus
        goods.quantity = quantity
        goods.dishType = dishType
        goods.quitDishReason = quitDishReason
        goods.extInfo = extInfo
    }
}
