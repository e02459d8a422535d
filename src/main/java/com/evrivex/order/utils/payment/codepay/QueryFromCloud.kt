/*
 * Asks the cloud service for the result of transId and records the raw response, with a note, in
 * the shared payment log record before uploading it. The result is then mapped onto the
 * four-argument callback. Success passes the data converted by CodePayUnionSdk.transform. A
 * business error passes the cloud code and message. Any other error passes a fixed system code.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.log.LogScene
import com.evrivex.order.utils.payment.codepay.openapi.newapi.CodePayCloudResult
import java.util.concurrent.CancellationException

internal suspend fun queryFromCloud(
    transId: String,
    callback: (
        isSuccess: Boolean,
        errorCode: String?,
        errorMessage: String?,
        resultBean: CardResultBean?
    ) -> Unit
) {
    runCatching {
        val result = CodePayCloudSdk.toQuery(transId)
        // payInfoLogDataExt may be null; then logging and upload are skipped, but the callback
        // still runs.
        CodePayUnionSdk.payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(result)
        CodePayUnionSdk.payInfoLogDataExt?.let { it.note = it.note + "收到 codepay 云端查询返回数据;" }
        CodePayUnionSdk.payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        when (result) {
            is CodePayCloudResult.Success -> {
                callback.invoke(
                    true,
                    null,
                    null,
                    CodePayUnionSdk.transform(result.data)
                )
            }

            is CodePayCloudResult.Error -> {
                if (result.isBusinessError) {
                    callback.invoke(
                        false,
                        result.code,
                        result.msg,
                        null
                    )
                } else {
                    // Non-business errors drop the cloud message and report the fixed code with a
                    // null message.
                    callback.invoke(
                        false,
                        "SYSTEM_ERROR_WHEN_INVOKE_API",
                        null,
                        null
                    )
                }

            }
        }
    }.onFailure {
        // 协程取消需继续向上抛出
        if (it is CancellationException) throw it
        // An exception from the query or the logging reports failure with its message and no code.
        callback.invoke(
            false,
            null,
            it.message,
            null
        )
    }
}
