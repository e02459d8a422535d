package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol

class CleanTableCallback internal constructor(
    private val onSuccess: () -> Unit,
    private val orderFunctionImpl: OrderFunctionImpl
) : NetCallback<ResponseProtocol<*>> {
    /**
     * Any response reaching onResult counts as success; its body is not read.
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
