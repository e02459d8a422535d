/*
 * Logs any exception that escapes a payment coroutine whose context holds this handler, and
 * reports it as an ERROR failure with the exception message and a null CardResultBean. Errors
 * reported by the collector, by contrast, carry a result.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PayCloverUtilsToPayExceptionHandler(
    private val callBack: (Boolean, String, String?, CardResultBean?) -> Unit
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtil.e("PayCloverUtils", "pay exception: $exception")
        callBack.invoke(false, "ERROR", exception.message, null)
    }
}
