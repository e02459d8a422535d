/*
 * Coroutine exception handler for a batch closeout: an uncaught failure is logged, uploaded as a
 * BATCH_FAIL record timed from batchStartTime, and reported to the callback as failed with the
 * supplied result bean.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BatchExceptionHandler(private val batchStartTime: Long, private val cardResult: CardResultBean, private val callBack: (Boolean, String, String, CardResultBean?) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtil.e("PayCloverUtils", "batch exception: $exception")
        // consumeTime is milliseconds since batchStartTime, e.g. start 1000 and now 4500 give 3500.
        LogReportManger.uploadLog(UploadLogEntity.BatchLog(
            LogScene.BATCH_FAIL,
            BatchOperationRecord(batchStartTime, null, consumeTime = System.currentTimeMillis() - batchStartTime, resultData = cardResult)
        ))
        // The callback's text parameters are non-null, so a null exception message becomes an
        // empty string; cardResult is the bean passed in and carries whatever was set on it before
        // the failure.
        callBack.invoke(false, "ERROR", exception.message.orEmpty(), cardResult)
    }
}
