/*
 * Coroutine exception handler that logs an uncaught failure and reports it in the tip-adjust
 * callback shape as a failure with code "ERROR".
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AdjustTipExceptionHandler(private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtil.e("PayCloverUtils", "adjust tip exception: $exception")
        // No result bean exists here, so null is passed, and the message may also be null.
        callBack.invoke(false, "ERROR", exception.message, null)
    }
}
