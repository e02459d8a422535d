package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.order.util.OrderGoodsHelper
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.cal.GoodsCalculator

internal class AddGoodsToOrderSuccess(
        private val orderBean: OrderBean,
        private val onSuccess: (String) -> Unit
) : (List<OrderListBean>, String) -> Unit {

    override fun invoke(addOrderListBeans: List<OrderListBean>, message: String) {
        orderBean.run {

            addOrderListBeans.map {
                // Each added bean goes through copyOrderListBean, and the price is recalculated on
                // the result.
                val copiedOrderListBean = OrderGoodsHelper.copyOrderListBean(it, it.num)
                copiedOrderListBean.also { orderListBean ->
                    // 点单时需要重新计算下单价
                    GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
                }
            }.let {
                // 点单:add to list
                // Both orderInfoBean.list and orderListBeanList keep earlier entries and append.
                orderInfoBean.list = orderInfoBean.list.orEmpty() + it.map { orderListBean ->
                    orderListBean.orderGoodsBean
                }
                orderListBeanList.addAll(it)
                // Sort indexes are set up after the list is extended, so they cover the new goods.
                OrderGoodsSortHelper.initSortIndexIfNeeded(orderInfoBean.list)
                // Runs last, after both lists are updated.
                onSuccess.invoke(message)
            }
        }
    }
}
