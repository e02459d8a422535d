/*
 * Two callbacks take a loaded list of order rows and do their work on the main thread. There they
 * replace orderBean's row list with it, set up sort indices for the captured goods list, and
 * signal a ListData update. LoadTemporaryInfoListHandler first checks its request id against
 * impl.curRequestUuid. SplitLoadTemporaryInfoListHandler applies every result and reports to its
 * OrderSplitFunctionImpl owner.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.utils.MainThreadExecutor

// loadTemporaryInfo onSuccess lambda
internal class LoadTemporaryInfoListHandler(
    private val requestUuid: String,
    private val impl: OrderFunctionImpl,
    private val orderBean: OrderBean,
    private val orderGoodsList: List<OrderInfoBean.OrderGoodsBean>,
) : (List<OrderListBean>) -> Unit {
    override fun invoke(listBeanList: List<OrderListBean>) {
        MainThreadExecutor.runOnMainThread {
            // A newer request has replaced curRequestUuid since this one started, so this late
            // result is dropped without touching orderBean or firing an update.
            if (requestUuid != impl.curRequestUuid) return@runOnMainThread
            // Clearing and then adding keeps the list instance that orderBean holds, so its
            // contents become exactly listBeanList, and an empty result leaves it empty.
            orderBean.orderListBeanList.clear()
            orderBean.orderListBeanList.addAll(listBeanList)
            OrderGoodsSortHelper.initSortIndexIfNeeded(orderGoodsList)
            impl.onUpdate.invoke(
                OrderUpdateType.ListData(),
            )
        }
    }
}

// The same load for OrderSplitFunctionImpl, which has no request id to check.
internal class SplitLoadTemporaryInfoListHandler(
    private val orderBean: OrderBean,
    private val orderGoodsList: List<OrderGoodsBean>,
    private val owner: OrderSplitFunctionImpl,
) : (List<OrderListBean>) -> Unit {

    override fun invoke(listBeanList: List<OrderListBean>) {
        MainThreadExecutor.runOnMainThread {
            orderBean.orderListBeanList.clear()
            orderBean.orderListBeanList.addAll(listBeanList)
            OrderGoodsSortHelper.initSortIndexIfNeeded(orderGoodsList)
            val allOrderedOrSaved = orderBean.orderListBeanList.all {
                it.orderGoodsBean.saveStatus == FoodStatusEnum.FOOD_ORDERED.type
                        || it.orderGoodsBean.saveStatus == FoodStatusEnum.FOOD_SAVED.type
            }
            owner.onUpdate(OrderUpdateType.ListData())
        }
    }
}
