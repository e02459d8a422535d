/*
 * Compares orders by creation time, earliest first. An order with no info or no createTime counts
 * as 0L, so it sorts first.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.bean.order.OrderBean

/**
 * 将订单数据按照创建时间从早到晚排序
 *
 */
class CreateTimeComparator : Comparator<OrderBean> {
    override fun compare(o1: OrderBean, o2: OrderBean): Int {
        return (o1.getOrderInfoBean()?.createTime ?: 0L).compareTo(o2.getOrderInfoBean()?.createTime ?: 0L)
    }
}
