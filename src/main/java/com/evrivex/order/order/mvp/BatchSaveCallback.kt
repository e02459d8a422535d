/*
 * Logs whether saving a batch record succeeded, then passes the same batch list to callBack in
 * every case: success, a code other than 1, or a thrown failure. The caller therefore continues no
 * matter how the save ended.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity

class BatchSaveCallback(private val callBack: (List<MultiBatchResultBean>) -> Unit, private val batchs: List<MultiBatchResultBean>) :
    NetCallback<ResponseProtocol<Any>> {

    override fun onResult(data: ResponseProtocol<Any>) {
        // Only code 1 counts as success, and any other code is logged as a failure.
        if (data.code == 1) {
            LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.BATCH_RECORD_SUCCESS))
            callBack(batchs)
        } else {
            // 上传closeout记录失败
            LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.BATCH_RECORD_FAIL))
            callBack(batchs)
        }
    }

    override fun onFail(e: Throwable) {
        // closeout上传记录失败
        LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.BATCH_RECORD_FAIL))
        callBack(batchs)
    }

    override fun onComplete() {

    }
}
