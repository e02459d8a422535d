/*
 * Uploads stored logs in the background. After init, a single-thread scheduler runs toUpload every
 * 20 seconds. toUpload claims the uploading flag and checks memory, then starts a chain of up to
 * three batches of 30 logs. Each batch goes through an async database read, an HTTP upload and an
 * async delete. The AtomicBoolean keeps chains from overlapping and is cleared when a chain stops,
 * whether it reaches the limit, finds no logs or fails. noIdleTime is shared state counting
 * consecutive memory-busy skips.
 */
package com.evrivex.loglib.util

import com.evrivex.loglib.LogReport
import com.evrivex.loglib.dpq.DBLogUtils
import com.evrivex.loglib.http.ResponseBean
import com.evrivex.loglib.http.RetrofitManager
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UploadLogUtils {
    private const val UPLOAD_NUM = 30
    /**
     * Used as both the initial delay and the period, in seconds.
     */
    private const val TIME_DIVIDER = 20L
    /**
     * Batches per chain; with UPLOAD_NUM this caps one tick at 90 logs (3 × 30).
     */
    private const val MAX_UPLOAD_TIMES = 3
    /**
     * Counter values 0 through 4 skip, so after five busy ticks the sixth proceeds anyway.
     */
    private const val MAX_IDLE_TIME = 5   // 非空闲时间容忍最大值

    private var schedulerFuture: ScheduledFuture<*>? = null
    private val scheduler: ScheduledExecutorService by lazy {
        Executors.newScheduledThreadPool(1)
    }
    // 连续非空闲计数
    private var noIdleTime = 0

    // 上传防抖锁：确保同一时间只有一个上传链在运行
    private val uploading = AtomicBoolean(false)

    // 初始化定时任务
    fun init() {
        uploading.set(false)

        if (schedulerFuture != null) return
        // The delay counts from when toUpload returns, which happens quickly because the chain is
        // asynchronous, so the uploading flag, not the delay, is what blocks overlapping chains.
        schedulerFuture = scheduler.scheduleWithFixedDelay(
            { toUpload() },
            TIME_DIVIDER,
            TIME_DIVIDER,
            TimeUnit.SECONDS
        )
    }

    // 定时任务入口
    private fun toUpload() {
        // 1. 防抖：上传中直接跳过本次定时
        if (!uploading.compareAndSet(false, true)) {
            LogUtils.d("LLLLL", "toUpload skipped: uploading")
            return
        }

        // 2. 空闲检查 + 容忍逻辑
        if (!DeviceCheckUtils.isSystemMemoryIdle(LogReport.contextRef?.get()) &&
            noIdleTime++ < MAX_IDLE_TIME
        ) {
            uploading.set(false) // 跳过本次，释放锁
            return
        }
        // Reset once we proceed, so the tolerance restarts for the next busy period.
        noIdleTime = 0

        // 3. 启动上传链（第一次上传）
        uploadOnce(0)
    }

    // 递归上传入口
    private fun uploadOnce(times: Int) {
        // 上传次数超限 → 结束，解锁
        if (times >= MAX_UPLOAD_TIMES) {
            uploading.set(false)
            return
        }

        // 异步查询日志（不阻塞）
        DBLogUtils.getLogListAsync(UPLOAD_NUM) { logList ->
            if (logList.isEmpty()) {
                uploading.set(false) // 没日志，直接解锁
                return@getLogListAsync
            }

            // 发起上传请求
            RetrofitManager.getInstance().getHttpApi().uploadLog(
                RetrofitManager.getInstance().toRequestBody(logList)
            ).enqueue(object : Callback<ResponseBean<Any?>?> {
                override fun onResponse(
                    call: Call<ResponseBean<Any?>?>,
                    response: Response<ResponseBean<Any?>?>
                ) {
                    // An HTTP error ends the chain without deleting, so these logs remain for a
                    // later tick.
                    if (!response.isSuccessful) {
                        uploading.set(false)
                        return
                    }
                    val bean = response.body()
                    if (bean == null || !bean.isSuccessful) {
                        uploading.set(false)
                        return
                    }

                    LogUtils.d("LLLLL", "toUpload success, times=${times + 1}")

                    // 成功 → 异步删除日志 → 递归上传下一轮
                    DBLogUtils.deleteLogListAsync(logList) {
                        // The next round starts only after the delete callback, so its query runs
                        // after this batch is removed.
                        uploadOnce(times + 1) // 递归
                    }
                }

                // Network errors stop the chain; the undeleted logs wait for the next tick.
                override fun onFailure(call: Call<ResponseBean<Any?>?>, t: Throwable) {
                    LogUtils.d("LLLLL", "toUpload onFailure: ${t.message}")
                    uploading.set(false) // 失败直接解锁
                }
            })
        }
    }

    // 销毁定时任务 & 锁
    fun destroy() {
        schedulerFuture?.cancel(true)
        schedulerFuture = null
        // The lazy scheduler is shut down here and is not recreated.
        scheduler.shutdown()
        uploading.set(false)
    }
}
