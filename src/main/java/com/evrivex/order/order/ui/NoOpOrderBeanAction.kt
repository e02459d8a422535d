/*
 * One shared object that accepts an OrderBean and does nothing.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.OrderBean

/**
 * 执行无意义的任务并传入所需的 orderBean
 */
object NoOpOrderBeanAction : (OrderBean) -> Unit {
    override fun invoke(orderBean: OrderBean) {

    }
}
