/*
 * Final stage of a void. On either outcome it first calls LockOrderManger.exitOrder, then moves to
 * the main thread and hides the loading indicator. On success it passes the updated order info and
 * split to the creator's doUpdateOrderInfo hook; on failure it shows the error as a toast.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.base.BasePresenter
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil

internal class VoidAllOrderPresenterCallback(
    private val creator: PosOrderActionsCreator,
    private val orderSplit: OrderSplitCustomerEntity?
) : BasePresenter.CallBack<OrderBean> {
    override fun onSuccess(data: OrderBean) {
        LockOrderManger.exitOrder("", null)
        MainThreadExecutor.runOnMainThread {
            hideNormalLoading()
            // doUpdateOrderInfo is optional; when it is null, the new order info is not passed on.
            creator.doUpdateOrderInfo?.invoke(data.orderInfoBean, orderSplit)
        }
    }

    override fun onFail(error: String) {
        LockOrderManger.exitOrder("", null)
        MainThreadExecutor.runOnMainThread {
            ToastUtil.showToast(error)
            hideNormalLoading()
        }
    }
}
