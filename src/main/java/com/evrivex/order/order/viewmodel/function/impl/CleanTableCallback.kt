/*
 * Provides two adapters that map a success to the given action and a failure to an error report.
 * The network callback passes the Throwable to OrderFunctionImpl. The presenter callback wraps the
 * error string in a CustomException for OrderSplitFunctionImpl.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.order.base.BasePresenter
import com.evrivex.order.common.log.CustomException

class CleanTableCallback internal constructor(
    private val onSuccess: () -> Unit,
    private val orderFunctionImpl: OrderFunctionImpl
) : NetCallback<ResponseProtocol<*>> {
    /**
     * The response content is not read.
     */
    override fun onResult(response: ResponseProtocol<*>) {
        onSuccess.invoke()
    }

    override fun onFail(t: Throwable) {
        orderFunctionImpl.onError(t)
    }

    override fun onComplete() {

    }
}

/**
 * Named like the class above except for the capital B; the data passed to onSuccess is ignored.
 */
class CleanTableCallBack(
    private val onSuccess: () -> Unit,
    private val owner: OrderSplitFunctionImpl
) : BasePresenter.CallBack<Any> {
    override fun onSuccess(data: Any) {
        onSuccess.invoke()
    }

    override fun onFail(error: String) {
        owner.onError(CustomException(message = error))
    }
}
