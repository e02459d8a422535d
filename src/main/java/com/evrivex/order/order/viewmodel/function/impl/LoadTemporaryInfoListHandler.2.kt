package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.utils.MainThreadExecutor

internal class LoadTemporaryInfoListHandler(
    private val orderBean: OrderBean,
    private val orderGoodsList: List<OrderGoodsBean>,
    private val owner: OrderSplitFunctionImpl,
) : (List<OrderListBean>) -> Unit {

    override fun invoke(listBeanList: List<OrderListBean>) {
        // Clearing, refilling and the update all run in one main-thread block, so main-thread
        // readers never see the list half-filled.
        MainThreadExecutor.runOnMainThread {
            orderBean.orderListBeanList.clear()
            orderBean.orderListBeanList.addAll(listBeanList)
            // Sort indices are set on the constructor's goods list, not on the newly loaded beans.
            OrderGoodsSortHelper.initSortIndexIfNeeded(orderGoodsList)
            // all() is true for an empty list, so an empty load reports freshMeal = true.
            val allOrderedOrSaved = orderBean.orderListBeanList.all {
                it.orderGoodsBean.saveStatus == FoodStatusEnum.FOOD_ORDERED.type
                        || it.orderGoodsBean.saveStatus == FoodStatusEnum.FOOD_SAVED.type
            }
            owner.onUpdate(OrderUpdateType.ListData(freshMeal = allOrderedOrSaved))
        }
    }
}
