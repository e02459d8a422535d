package com.evrivex.order.bean.order

/**
 * 设置出餐信息
 */
class FoodDelayEditInfo(
    val orderListBean: OrderListBean,
    val delayTime: Long
)
