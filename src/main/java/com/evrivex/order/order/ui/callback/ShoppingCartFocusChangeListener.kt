/*
 * Declares a callback for shopping-cart focus: a query for the special-item state and a notice
 * when a special item's focus changes.
 */
package com.evrivex.order.order.ui.callback

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBean

/**
 * description：购物车焦点监听
 */
interface ShoppingCartFocusChangeListener {

    /**
     * 特殊商品 - 专用
     */
    fun isSpecialFmOpen(): Boolean

    /**
     * Receives the focus state together with the order entry and its attribute.
     */
    fun onSpecialItemFocusChange(
        isFocus: Boolean,
        orderListBean: OrderListBean,
        attrEntity: AttrEntity
    )
}
