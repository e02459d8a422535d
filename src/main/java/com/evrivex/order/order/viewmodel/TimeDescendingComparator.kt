/*
 * Sorts pickup items newest first by comparing o2's order time against o1's.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.bean.PickupOrderBean

/**
 * 将订单数据按照下单时间从晚到早排序
 *
 */
class TimeDescendingComparator : Comparator<PickupOrderBean> {
    override fun compare(o1: PickupOrderBean, o2: PickupOrderBean): Int {
        return o2.orderBean.time.compareTo(o1.orderBean.time)
    }
}
