/*
 * Queues online order ids and passes them one at a time into one reusable task chain of four steps
 * plus an error step. Callers push ids with addOnlineToQueue and start work with onExecute.
 * onExecuteTaskChain takes one id from the queue on each call. The queues live in
 * AutoOnlineToPosModel. isExecuting marks a run in progress, so onExecute does not start a second
 * one. isRetryOOtoPos lets the retry queue be replayed only once at the end of a run.
 */
package com.evrivex.order.online.ui.adapter.onlinetopos

import android.text.TextUtils
import com.evrivex.order.utils.chains.TaskChainUtils

@Deprecated("已弃用, 请用 Oo2PosOrderManager ")
object AutoOnlineToPosAdapter {

    /**
     * Lazy, so the steps are only created when the chain is first built.
     */
    private val mOnlineToPosTaskChainsManager: OnlineToPosTaskChainsManager by lazy { OnlineToPosTaskChainsManager() }

    /**
     * Null until the first id is processed. After that it is reused for every id, so the step
     * order is set only once.
     */
    private var taskChainUtils: TaskChainUtils? = null

    private var isExecuting = false

    private val lock = Any()

    /**
     * Reset by each onExecute call. It allows at most one end-of-run replay of
     * retryOnlineOrderQueue.
     */
    private var isRetryOOtoPos = false

    /**
     * Null or empty ids are ignored. It returns this so that, for example,
     * addOnlineToQueue(id).onExecute() can be chained.
     */
    fun addOnlineToQueue(orderId: String?): AutoOnlineToPosAdapter {
        if (TextUtils.isEmpty(orderId))
            return this
        AutoOnlineToPosModel.addOnlineOrderQueue(orderId!!)
        AutoOnlineToPosLogUtils.printLog("新推送了一个转单任务: $orderId")
        return this
    }

    fun onExecute() {
        // An empty main queue stops here and clears isExecuting, even when retryOnlineOrderQueue
        // has entries. Retries are only picked up once a new id is queued.
        if (AutoOnlineToPosModel.onlineOrderQueue.size == 0) {
            isExecuting = false
            return
        }
        if (isExecuting)
            return
        //转单
        AutoOnlineToPosLogUtils.printLog("进入 启动转单任务器")
        synchronized(lock) {
            // Checked again inside the lock, because another thread may have started a run after
            // the check above.
            if (isExecuting)
                return
            try {
                isRetryOOtoPos = false
                onExecuteTask()
            } catch (e: Exception) {
                // A failure while starting the chain clears both flags, so the next onExecute can
                // start over.
                AutoOnlineToPosLogUtils.printLog("转单异常报错")
                e.printStackTrace()
                isExecuting = false
                isRetryOOtoPos = false
            }
        }
    }

    private fun onExecuteTask() {
        AutoOnlineToPosLogUtils.printLog("启动转单")
        if (AutoOnlineToPosModel.retryOnlineOrderQueue.isNotEmpty()) {
            // Retry entries go behind the fresh ids, so the fresh ones are processed first.
            AutoOnlineToPosModel.onlineOrderQueue.addAll(AutoOnlineToPosModel.retryOnlineOrderQueue)
        }
        onExecuteTaskChain()
    }

    fun onExecuteTaskChain() {
        if (AutoOnlineToPosModel.onlineOrderQueue.isNotEmpty()) {
            isExecuting = true
            val onlineId = AutoOnlineToPosModel.onlineOrderQueue.removeFirst()

            // Blank ids are skipped by moving straight on to the next one.
            if (TextUtils.isEmpty(onlineId)) {
                onExecuteTaskChain()
                return
            }
            AutoOnlineToPosLogUtils.printLog("开始一个转单任务 $onlineId")
            if (taskChainUtils != null) {
                taskChainUtils?.onExecute(onlineId)
            } else {
                taskChainUtils = TaskChainUtils.newInstance()
                mOnlineToPosTaskChainsManager.apply {
                    taskChainUtils!!.setNextTask(getOnlineOrderDetailsTaskChain)
                        .setNextTask(onlineToPosOrderTaskChain)
                        .setNextTask(posOrderToDBTaskChain)
                        .setNextTask(resultTaskChain)
                        .setErrorTask(errorTaskChain)
                        .onExecute(onlineId)
                }
            }
        } else {
            // Example: the queue is [a] and the retry queue is [b]. Starting the run gives [a, b].
            // If b is still in the retry queue once the queue drains, it is appended once more,
            // and the flag then blocks a third pass.
            if (AutoOnlineToPosModel.retryOnlineOrderQueue
                    .isNotEmpty() && !isRetryOOtoPos
            ) {//重跑一次失败重试的任务
                AutoOnlineToPosModel.onlineOrderQueue
                    .addAll(AutoOnlineToPosModel.retryOnlineOrderQueue)
                AutoOnlineToPosLogUtils.printLog("再执行一次失败重试的任务")
                isRetryOOtoPos = true
                onExecuteTaskChain()
                return
            }
            isExecuting = false
            AutoOnlineToPosLogUtils.printLog("不存在任务,关闭转单器,   ${AutoOnlineToPosModel.posOrderNeedNotifyQueue.size}")
            AutoOnlineToPosLogUtils.printLog("退出 启动转单任务器")
        }
    }

    /**
     * Only the main and notify queues are cleared. retryOnlineOrderQueue, isExecuting and the
     * built chain are left as they are.
     */
    fun onRelease() {
        AutoOnlineToPosModel.onlineOrderQueue.clear()
        AutoOnlineToPosModel.posOrderNeedNotifyQueue.clear()
    }

}
