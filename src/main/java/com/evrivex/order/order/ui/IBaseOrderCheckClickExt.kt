/*
 * Contract for checking, when a button is clicked, that an order shown on screen still matches the
 * server.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.OrderBean

/**
 * 检测订单是否合法
 */
interface IBaseOrderCheckClickExt {

    /**
     * 释放存在的引用
     */
    fun release ()

    /**
     * Variant whose callback receives no message string.
     */
    fun checkOrderValidityOnClick(oldOrder: OrderBean?, splitOrderId:String?,backBlock: (CheckOrderValidityOnClickEnum, OrderBean?) -> Unit)

    //点击按钮时(分单的订单id)
    fun checkOrderValidityOnClick(oldOrder: OrderBean?, splitOrderId:String?, backBlock: (CheckOrderValidityOnClickEnum, OrderBean?, String?) -> Unit)

}
