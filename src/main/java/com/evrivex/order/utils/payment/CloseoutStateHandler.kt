/*
 * Turns one closeout state from the SDK into a batch log upload and a callback, both carrying
 * cardResult. OnComplete logs BATCH_SUCCESS or BATCH_FAIL by its success flag, OnError always logs
 * BATCH_FAIL, and each record's consumeTime is the milliseconds elapsed since batchStartTime.
 */
package com.evrivex.order.utils.payment

import com.calvotro.sdk.gosdk.models.CloseoutState
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity

internal suspend fun handleCloseoutState(
    closeoutRes: CloseoutState,
    cardResult: CardResultBean,
    batchStartTime: Long,
    callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
) {
    LogUtil.d("PayCloverUtils", "closeoutRes: $closeoutRes")
    // Set before the upload and the callback so that both the logged record and the caller see the
    // raw serialized state.
    cardResult.originReceiveData = GsonUtil.jsonToString(closeoutRes)
    when (closeoutRes) {
        is CloseoutState.OnComplete -> {
            LogReportManger.uploadLog(UploadLogEntity.BatchLog(
                if (closeoutRes.success) LogScene.BATCH_SUCCESS else LogScene.BATCH_FAIL,
                BatchOperationRecord(batchStartTime, null, consumeTime = System.currentTimeMillis() - batchStartTime, resultData = cardResult)
            ))
            // The flag is closeoutRes.success, so a completed closeout can report false; the
            // log scene follows the same flag.
            callBack.invoke(closeoutRes.success, "000000", "OnComplete", cardResult)
        }
        is CloseoutState.OnError -> {
            // consumeTime counts milliseconds from batchStartTime up to now.
            LogReportManger.uploadLog(UploadLogEntity.BatchLog(
                LogScene.BATCH_FAIL,
                BatchOperationRecord(batchStartTime, null, consumeTime = System.currentTimeMillis() - batchStartTime, resultData = cardResult)
            ))
            // Failures report code "ERROR" with the SDK's message, while a completed closeout
            // always reports "000000" even when success is false.
            callBack.invoke(false, "ERROR", closeoutRes.error.message, cardResult)
        }
    }
}
