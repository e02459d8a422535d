/*
 * Handles the network reply to a delivery-status change on the main thread. On code 1 it copies
 * the returned status into the shared order before calling the completion; otherwise it toasts the
 * message. Failures toast the exception text.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil

class DeliveryStatusCallback(
    private val mainOrder: OrderBean,
    private val complete: (()->Unit)?
) : NetCallback<ResponseProtocol<OrderInfoBean>> {

    override fun onResult(result: ResponseProtocol<OrderInfoBean>?) {
        MainThreadExecutor.runOnMainThread {
            if (result != null && result.code == 1) {
                mainOrder.orderInfoBean?.let {
                    // If the reply has no data or no status, the order keeps its current status.
                    it.deliveryStatus = result.data?.deliveryStatus ?: it.deliveryStatus
                }
                // 先处理内部数据 后回调
                complete?.invoke()
            } else {
                ToastUtil.showToast(result?.msg ?: "Error")
            }
        }
    }

    override fun onFail(e: Throwable?) {
        MainThreadExecutor.runOnMainThread {
            ToastUtil.showToast("$e")
        }
    }

    override fun onComplete() {
        hideNormalLoading()
    }
}
