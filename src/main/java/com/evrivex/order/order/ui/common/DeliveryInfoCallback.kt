/*
 * Handles the network reply to a delivery-info update: each UI step is posted to the main thread,
 * a reply with code 1 runs the optional completion, and any other reply, or a failure, shows a
 * toast.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil

class DeliveryInfoCallback(
    private val complete: (()->Unit)?
) : NetCallback<ResponseProtocol<OrderInfoBean>> {

    override fun onResult(result: ResponseProtocol<OrderInfoBean>?) {
        MainThreadExecutor.runOnMainThread {
            if (result != null && result.code == 1) {
                complete?.invoke()
            } else {
                // A null result, or one with a null msg, falls back to the text Error.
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
