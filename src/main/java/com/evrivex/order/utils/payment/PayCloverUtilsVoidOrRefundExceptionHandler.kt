/*
 * Logs any exception that escapes a void or refund coroutine whose context holds this handler, and
 * reports failure with code ERROR, the exception message and no CardResultBean, so the caller does
 * not learn whether it was a void or a refund.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PayCloverUtilsVoidOrRefundExceptionHandler(
    private val callBack: (Boolean, String, String?, CardResultBean?) -> Unit
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtil.e("PayCloverUtils", "void or refund exception: $exception")
        callBack.invoke(false, "ERROR", exception.message, null)
    }
}
