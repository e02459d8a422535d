/*
 * Undoes a failed save by restoring each unsaved row's earlier saveStatus, clearing impl.isBusy,
 * and then calling onFailed, if given, and impl.onError.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderListBean

// saveOrder onError lambda
internal class SaveOrderErrorHandler(
    private val unSaveGoodsCount: Int,
    private val unSaveGoodsList: List<OrderListBean>,
    private val preGoodsStatusList: ArrayList<Int>,
    private val impl: OrderFunctionImpl,
    private val onFailed: (() -> Unit)?,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // preGoodsStatusList[i] pairs with unSaveGoodsList[i], and both must hold at least
        // unSaveGoodsCount entries.
        for (i in 0 until unSaveGoodsCount) {
            unSaveGoodsList[i].orderGoodsBean.saveStatus = preGoodsStatusList[i]
        }
        impl.isBusy.set(false)
        onFailed?.invoke()
        impl.onError.invoke(it)
    }
}
