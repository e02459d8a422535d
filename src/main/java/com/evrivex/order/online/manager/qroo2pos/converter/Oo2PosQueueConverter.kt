/*
 * Holds conversion tasks in a thread-safe queue and converts them one at a time on an IO coroutine
 * once executeTaskQueue is called. The inherited isExecuting flag lets only one drain loop run at
 * a time.
 */
package com.evrivex.order.online.manager.qroo2pos.converter

import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosTask
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * OO转POS-任务队列转换器
 */
class Oo2PosQueueConverter: BaseOo2PosConverter() {
    private val oo2PosScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    private val taskQueue = ConcurrentLinkedQueue<Oo2PosTask>()

    /**
     * 添加单个任务
     */
    fun addTask(oo2PosTask: Oo2PosTask?){
        if (oo2PosTask == null) return
        taskQueue.add(oo2PosTask)
    }

    /**
     * 执行任务队列
     */
    fun executeTaskQueue(){
        if (taskQueue.isEmpty()) return

        // A call made while a loop is already draining returns at once, and that loop picks up its
        // tasks.
        if (isExecuting.compareAndSet(false, true)) {
            oo2PosScope.launch {
                try {
                    do {
                        taskQueue.poll()?.let { task ->
                            converterOrder(task)
                        }
                    } while (taskQueue.isNotEmpty())
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    _uuidLog = null
                    isExecuting.set(false)
                    // Re-checking after the flag is freed catches tasks added after the loop's
                    // last check, and tasks left behind when an exception stopped the loop.
                    if (taskQueue.isNotEmpty()) executeTaskQueue()
                }
            }
        }
    }
}
