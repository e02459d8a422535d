/*
 * Handles the outcome of a network call for an info center entity. A response runs the success
 * action and then saves data by the entity's client order id. A failure saves the whole entity
 * instead.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.order.order.util.AbnormalOperateHelper

class CacheOrderCallback internal constructor(
        private val onSuccess: () -> Unit,
        private val infoCenterEntity: InfoCenterEntity,
        private val orderFunctionImpl: OrderFunctionImpl
) : NetCallback<ResponseProtocol<String>> {

    override fun onResult(response: ResponseProtocol<String>) {
        onSuccess.invoke()
        AbnormalOperateHelper.saveDataByClientOrderId(infoCenterEntity.clientOrderId)
    }

    override fun onFail(t: Throwable) {
        // The error is not reported here directly; it is passed to orderFunctionImpl only inside
        // the callback given to saveOrder.
        AbnormalOperateHelper.saveOrder(infoCenterEntity) { orderFunctionImpl.onError(t) }
    }

    override fun onComplete() {
    }
}
