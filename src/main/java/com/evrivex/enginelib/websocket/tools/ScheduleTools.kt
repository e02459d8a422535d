/*
 * Runs repeating tasks on a shared scheduled pool and cancels them by key. start cancels any task
 * under the same key before it schedules with a fixed delay, so each key maps to at most one live
 * future. All three methods are synchronized on the object, so the map only changes under that
 * lock.
 */
package com.evrivex.enginelib.websocket.tools

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmStatic

/**
 * 定时任务轮询
 */
object ScheduleTools {

    private const val TAG = "ScheduleTools"

    /**
     * Holds at most one future per key, and only the synchronized methods below touch it.
     */
    private val mTaskQueue = hashMapOf<String, ScheduledFuture<*>>()

    //线程序列号
    private val threadSequence = AtomicInteger(1)

    //定时任务管理
    private val scheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors() - 1
    ) { runnable ->
        //创建线程
        Thread(runnable).apply {
            // The shared counter starts at 1, so the first thread is named TimerTools-1.
            name = "TimerTools-${threadSequence.getAndIncrement()}"
        }
    }.apply {
        //在关闭线程池后停止现有的定时任务
        continueExistingPeriodicTasksAfterShutdownPolicy = false
        //停止该任务可以取消该任务
        removeOnCancelPolicy = true
    }

    /**
     * 开始间隔轮询任务
     *
     * @param key          任务唯一标识
     * @param delay        延时（毫秒）
     * @param interval     时间间隔（毫秒）
     * @param runnable     任务
     */
    @JvmStatic
    @Synchronized
    fun start(
        key: String,
        delay: Long,
        interval: Long,
        runnable: Runnable
    ) {
        //先停止对应key的任务
        stopTask(key)
        //开始新的任务
        val future = scheduledThreadPoolExecutor.scheduleWithFixedDelay(
            runnable,
            delay,
            interval,
            TimeUnit.MILLISECONDS
        )
        //记录任务
        mTaskQueue[key] = future
    }


    /**
     * 根据键值停止指定任务,支持停止多个
     *
     * @param keys 任务唯一标识
     */
    @JvmStatic
    @Synchronized
    fun stopTask(vararg keys: String) {
        // Keys with no recorded task are skipped, because remove returns null for them.
        keys.forEach { key ->
            mTaskQueue.remove(key)?.apply {
                if (!isCancelled) {
                    // Passing true interrupts the task if it is running, and removeOnCancelPolicy
                    // makes the executor drop it from its queue.
                    cancel(true)
                }
            }
        }

    }

    /**
     * Cancels every recorded future and empties the map, but the executor keeps running for later
     * start calls.
     */
    @JvmStatic
    @Synchronized
    fun clearAllTask() {
        //停止所有任务
        for ((_, future) in mTaskQueue) {
            if (!future.isCancelled) {
                future.cancel(true)
            }
        }
        //清空队列
        mTaskQueue.clear()
    }


}
