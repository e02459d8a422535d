/*
 * Reports an error only while its request uuid still equals orderFunctionImpl.curRequestUuid, so
 * errors from older requests are dropped.
 */
package com.evrivex.order.order.viewmodel.function.impl

internal class LoadTemporaryInfoErrorHandler(
        private val requestUuid: String,
        private val orderFunctionImpl: OrderFunctionImpl
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        if (requestUuid == orderFunctionImpl.curRequestUuid) {
            orderFunctionImpl.onError(it)
        }
    }
}
