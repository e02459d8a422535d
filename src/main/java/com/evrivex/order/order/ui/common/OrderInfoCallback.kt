/*
 * Wraps a BaseModel.Callback so that each of its four events (success, error, failure and
 * completion) reaches the wrapped callback through MainThreadExecutor.runOnMainThread instead of
 * on the calling thread.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.utils.MainThreadExecutor

/**
 * 主线程回调 wrapper
 */
internal class OrderInfoCallback(
    private val callback: BaseModel.Callback<OrderBean>
) : BaseModel.Callback<OrderBean> {
    /**
     * Data and messages pass through unchanged; only the thread they are delivered on changes.
     */
    override fun onSuccess(data: OrderBean) {
        MainThreadExecutor.runOnMainThread { callback.onSuccess(data) }
    }

    override fun onError(msg: String) {
        MainThreadExecutor.runOnMainThread { callback.onError(msg) }
    }

    override fun onFailure(code: Int, msg: String) {
        MainThreadExecutor.runOnMainThread { callback.onFailure(code, msg) }
    }

    override fun onComplete() {
        MainThreadExecutor.runOnMainThread { callback.onComplete() }
    }
}
