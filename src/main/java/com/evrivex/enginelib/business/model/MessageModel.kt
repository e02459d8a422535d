/*
 * Sends responses to connected clients over each client's channel. Messages with no QoS or
 * at-most-once QoS are written once. Others are kept in pushTasks under a fresh message id and
 * rewritten every 10 seconds on a dedicated handler thread until one of three things happens: ack
 * removes them, their qosTimeout passes, or the client's subscription to the response code is
 * gone. Subscriptions are read from the ConnectRecord entry matching the client's sn and appId,
 * falling back to the given client. Each task's lastReportLog is shared between the retry loop and
 * ack so that a successful retry is reported.
 */
package com.evrivex.enginelib.business.model

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import com.evrivex.enginelib.business.ConnectRecord
import com.evrivex.enginelib.business.bean.MessageSubscribe
import com.evrivex.enginelib.business.bean.enumtype.MessageQos
import com.evrivex.enginelib.kernel.bean.ClientInfo
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import java.util.concurrent.ConcurrentHashMap

class MessageModel {

    companion object {
        const val TAG = "MessageModel"
    }

    /**
     * One message awaiting an ack. data holds the encoded text with its terminator. createTime is
     * measured on the elapsed-since-boot clock, so wall-clock changes do not affect the timeout.
     */
    private class PushTask(
        val client: ClientInfo,
        val response: ResponseProtocol<*>,
        var data: String,
        val createTime: Long = SystemClock.elapsedRealtime()
    ) {
        /**
         * Stays null until the first retry is logged, so each task reports "push retry" at most
         * once. When ack finds it set, ack logs a retry success.
         */
        var lastReportLog: String? = null
    }

    private val thread by lazy { HandlerThread(TAG) }
    /**
     * The thread is started only when the handler is first used, which is the first time a retry
     * is scheduled.
     */
    private val handler by lazy {
        thread.start()
        Handler(thread.looper)
    }

    /**
     * Keyed by messageId, and a present key means the message is still unacknowledged. ack and the
     * handler thread both read and remove entries.
     */
    private val pushTasks = ConcurrentHashMap<String, PushTask>()

    fun subscribe(keepCode: Int, subscribes: List<MessageSubscribe>): ResponseProtocol<Any> {
        return ResponseProtocol<Any>().apply {
            // The boolean from updateSubscribe maps to code 1, or to code 0 with "Fail".
            if (ConnectRecord.updateSubscribe(keepCode, subscribes)) {
                code = 1
            } else {
                code = 0
                msg = "Fail"
            }
        }
    }

    fun ack(messageId: String): ResponseProtocol<Any> {
        return ResponseProtocol<Any>().apply {
            // Removing the entry stops retries, because the pending delayed callback then finds
            // nothing and returns.
            pushTasks.remove(messageId)?.let {
                Log.d(TAG, "push ack[${it.client.clientName}] ${it.response.code}#${messageId}")
                // Only a task that was retried at least once produces a "push retry success"
                // report.
                it.lastReportLog?.run {
                    val log = GsonUtil.jsonToString(
                        hashMapOf<String, Any>(
                            "action" to "push",
                            "type" to "push retry success",
                            "createTime" to it.createTime,
                            "client" to "${it.client.type.name}, SN: ${it.client.sn}",
                            "data" to it.data
                        )
                    )
                    it.lastReportLog = log
                    LogReport.i(
                        LogModuleEnum.CONNECT.descriptionZh,
                        LogModuleEnum.CONNECT.descriptionEn,
                        log,
                        LogModuleEnum.CONNECT
                    )
                }
            }
            // The code is 1 even for an unknown or repeated messageId, so duplicate acks still
            // succeed.
            code = 1
        }
    }

    fun isSubscribe(client: ClientInfo, response: ResponseProtocol<*>): Boolean {
        // Subscription keys are the response code as text, for example code 1001 looks up "1001".
        return (ConnectRecord.findRecord(client.sn, client.appId) ?: client)
            .subscribes.containsKey(response.code.toString())
    }

    fun push(client: ClientInfo, origin: ResponseProtocol<*>) {
        val clientInfo = ConnectRecord.findRecord(client.sn, client.appId) ?: client
        // A clone gets a new id from CommonUtil.createId, so every push is tracked separately.
        val responseClone = origin.clone().apply {
            messageId = CommonUtil.createId()
        }

        val subscribe = clientInfo.subscribes[responseClone.code.toString()]
        // When the response has no qos, the subscription's qos is passed for both arguments. With
        // no subscription and no response qos, the result is null and the message is sent once.
        val qos = MessageQos.min(subscribe?.qos, responseClone.qos ?: subscribe?.qos)
        if (qos == null || qos == MessageQos.AtMostOnce) {
            val data = responseClone.encode(clientInfo.shopId)
            if (!data.isNullOrEmpty()) {
                // "$-&" terminates each message on the channel
                clientInfo.channel.writeAndFlush("${data}\$-&")
            }
            return
        }

        // The chosen qos is set before encoding so that the sent text carries it.
        responseClone.qos = qos
        val data = responseClone.encode(clientInfo.shopId)
        if (data.isNullOrEmpty()) return

        // The terminator is stored with the data so that every retry writes identical text.
        val pushTask = PushTask(clientInfo, responseClone, "${data}\$-&")
        pushTasks[pushTask.response.messageId] = pushTask
        push(pushTask)
    }

    private fun push(pushTask: PushTask) {
        val messageId = pushTask.response.messageId
        // Ends the retry chain once ack or the timeout has removed the task.
        if (!pushTasks.containsKey(messageId)) return

        val timeout = pushTask.response.qosTimeout
        // A qosTimeout of zero or less retries without limit. For example, with a timeout of 30000
        // and a createTime of 1000, the task is dropped at elapsed time 31000.
        if (timeout > 0L && SystemClock.elapsedRealtime() - pushTask.createTime >= timeout) {
            pushTasks.remove(messageId)
            LogReport.i(
                LogModuleEnum.CONNECT.descriptionZh,
                LogModuleEnum.CONNECT.descriptionEn,
                GsonUtil.jsonToString(
                    hashMapOf<String, Any>(
                        "action" to "push",
                        "type" to "push timeout",
                        "createTime" to pushTask.createTime,
                        "client" to "${pushTask.client.type.name}, SN: ${pushTask.client.sn}",
                        "data" to pushTask.data
                    )
                ),
                LogModuleEnum.CONNECT
            )
            return
        }

        // Checks the client captured when the task was made. If it no longer has the subscription,
        // retrying stops.
        if (pushTask.client.subscribes[pushTask.response.code.toString()] == null) {
            pushTasks.remove(messageId)
            return
        }

        // The retry is scheduled before the write, so a failed write is still retried after 10 s.
        // The callback calls push again, which schedules the next retry.
        handler.postDelayed({
            try {
                pushTasks[messageId]?.let {
                    it.lastReportLog ?: run {
                        val log = GsonUtil.jsonToString(
                            hashMapOf<String, Any>(
                                "action" to "push",
                                "type" to "push retry",
                                "createTime" to it.createTime,
                                "client" to "${it.client.type.name}, SN: ${it.client.sn}",
                                "data" to it.data
                            )
                        )
                        it.lastReportLog = log
                        LogReport.i(
                            LogModuleEnum.CONNECT.descriptionZh,
                            LogModuleEnum.CONNECT.descriptionEn,
                            log,
                            LogModuleEnum.CONNECT
                        )
                    }

                    push(it)
                }
            } catch (throwable: Throwable) {
                Log.w(TAG, throwable)
            }
        }, 1000L * 10)

        Log.d(TAG, "push[${pushTask.client.clientName}] ${pushTask.response.code}#${messageId}")
        try {
            // Write failures are only logged, and delivery relies on the scheduled retry.
            pushTask.client.channel.writeAndFlush(pushTask.data)
        } catch (throwable: Throwable) {
            Log.w(TAG, throwable)
        }
    }
}
