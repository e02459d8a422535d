/*
 * Drains a channel of query tasks one at a time. Each task's transaction query runs through the
 * fixer, and the outcome is logged. The result then goes back to the caller by resuming the
 * continuation carried in the task. Tasks are handled in sequence inside one loop, so a caller
 * suspended on its continuation also waits for every earlier task in the channel.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.loglib.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 按IP串行消费通道任务
 */
internal class ChannelForIpConsumer(
    private val channel: Channel<AbnormalPayFixer.QueryTask>,
    private val fixer: AbnormalPayFixer
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // consumeEach cancels the channel once the loop ends, whether the channel was closed or a
        // throwable escaped.
        channel.consumeEach { task ->
            try {
                LogUtils.d("AutoFixFlow", AbnormalPayFixer.logMessage("开始处理IP=${task.paxIp}, transId=${task.transId} 的查询任务"))

                // The result is taken from the fixer before anything is logged or uploaded.
                val result =
                    fixer.querySinglePaxTransaction(task.paxIp, task.transId, task.item)

                LogUtils.d("AutoFixFlow", AbnormalPayFixer.logMessage("完成处理IP=${task.paxIp}, transId=${task.transId} 的查询任务"))
                fixer.uploadFixLog(
                    mapOf(
                        "scene" to "pax查询可疑支付记录结果",
                        "result" to result
                    )
                )

                task.continuation.resume(result)
            } catch (e: Exception) {
                LogUtils.e("AutoFixFlow", AbnormalPayFixer.logMessage("处理IP=${task.paxIp}, transId=${task.transId} 的查询任务失败"))
                // The failure goes to the waiting caller as an exception, and the loop moves on to
                // the next task.
                task.continuation.resumeWithException(e)
            }
        }
    }
}
