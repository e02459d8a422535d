/*
 * Closes the batch on one terminal and logs it: a start log goes out, a BatchCloseRequest with the
 * entry's merchant and terminal is sent through CodePayCloudSdk.toBatchWithSuspend, and then a
 * success or fail log carries the elapsed time and the result.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.http.Result2
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.utils.payment.codepay.openapi.BatchCloseRequest

/**
 * 同步批结任务
 */
internal suspend fun batchClose(
    terminalInfo: Map.Entry<String, String>,
): Result2<CardResultBean> {
    val record = BatchOperationRecord(System.currentTimeMillis())
    // The entry's key is the terminal serial and its value is the merchant number.
    val merchantNo = terminalInfo.value
    val terminalSn = terminalInfo.key
    LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_START))
    val codePayApiRequest = BatchCloseRequest()
    codePayApiRequest.merchant_no = merchantNo
    codePayApiRequest.terminal_sn = terminalSn
    val wrapResponse = CodePayCloudSdk.toBatchWithSuspend(codePayApiRequest)

    val response = wrapResponse.result
    // the log carries the raw terminal payload; the caller gets the original value back
    val origin = (response.data as CardResultBean?)?.originReceiveData
    (response.data as CardResultBean?)?.originReceiveData = wrapResponse.origin
    val scene = if (response.success) {
        LogScene.BATCH_SUCCESS
    } else {
        LogScene.BATCH_FAIL
    }
    record.consumeTime = System.currentTimeMillis() - record.startTime
    // The record holds the same object whose originReceiveData was just swapped, so the log must
    // be uploaded before the restore below.
    record.resultData = response.data as CardResultBean?
    LogReportManger.uploadLog(UploadLogEntity.BatchLog(scene, record))
    (response.data as CardResultBean?)?.originReceiveData = origin
    return response
}
