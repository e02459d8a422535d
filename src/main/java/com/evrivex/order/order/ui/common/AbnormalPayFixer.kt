package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.common.model.AbnormalTrans
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.WaitFixTrans
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.utils.payment.PayPAXUtils
import com.evrivex.order.utils.payment.cardpoint.IDTechPayUtils
import com.evrivex.order.utils.payment.codepay.CodePayUtils
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 异常支付记录自动修复管理类
 *
 * 提供异常支付记录的检测和修复功能，使用 Kotlin Coroutines 处理异步流程，并通过 StateFlow 提供修复状态。
 *
 * 主要功能流程：
 * 1. 调用 SendToContentServer.queryAbnormalOrders() 查询可疑支付记录
 * 2. 根据 lastPayInfo 中的支付设备（payName）查询支付结果
 * 3. 调用 SendToContentServer.repairPayRecords() 批量修复异常记录
 *
 * 使用方式：
 * 1. 创建实例
 * 2. 订阅 fixState 监听修复状态
 * 3. 调用 fixAbnormalOrders() 启动修复流程
 * 4. 不再使用时调用 exit() 释放资源
 *
 * @param reporter 错误上报接口，可选参数，如果为 null 则跳过错误上报
 */
class AbnormalPayFixer(
    internal var reporter: AbnormalPayFixReporter? = null
) {

    /**
     * Null until the first run. After that it holds the current or latest run's id.
     */
    private var uniqueFixId: String? = null

    /**
     * 任务数据类，用于在 Channel 中传递
     */
    internal data class QueryTask(
        val paxIp: String,
        val transId: String,
        val item: AbnormalTrans,
        val continuation: Continuation<WaitFixTrans?>
    )

    /**
     * 每个 paxIp 对应一个独立的 Channel，用于引入等待队列
     * 确保对同一个 ip 的查询串行执行
     */
    private val ipChannelMap = Collections.synchronizedMap(mutableMapOf<String, SendChannel<QueryTask>>())

    /**
     * 每个 paxIp 连续未知结果的数量
     */
    internal val ipUnknownCountMap = Collections.synchronizedMap(mutableMapOf<String, Int>())

    /**
     * 标记为离线的 IP 列表，后续跳过该 IP 的查询
     */
    internal val ipOfflineSet = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * 内部使用的可变状态流
     */
    internal val _fixState = MutableStateFlow<FixState>(FixState.Idle)
    /**
     * 修复状态流，供 UI 层订阅使用
     */
    val fixState: StateFlow<FixState> = _fixState.asStateFlow()

    /**
     * Replaced with the repairable list of each run that reaches the repair step, and cleared by
     * exit().
     */
    private val waitRepairList = mutableListOf<WaitFixTrans>()

    /**
     * 标记修复任务是否正在执行中
     */
    private val isExecuting = AtomicBoolean(false)

    /**
     * CoroutineScope，使用 SupervisorJob 让一个子协程失败不影响其他子协程
     * 添加异常处理器来捕获和处理协程中未捕获的异常
     */
    private val coroutineScope =
        CoroutineScope(
            Dispatchers.IO
                    + SupervisorJob()
                    + CoroutineName(TAG)
                    + CoroutineExceptionHandler { _, exception ->
                        val message = logMessage("协程异常: ${exception.message}")
                        /**
                         * This handler only sees exceptions that escape a launched coroutine, such
                         * as one from a worker loop. It never sees cancellation.
                         */
                        LogUtils.e(UNIFIED_TAG, message, exception)
                        /**
                         * reporter is null after exit(), and then the error is only logged.
                         */
                        reportInternalError(this@AbnormalPayFixer, exception)
                    }
        )

    /**
     * 自动修复异常订单
     *
     * 执行完整的自动修复流程：
     * 1. 查询后端获取可疑支付记录列表
     * 2. 根据支付类型（POS/IDTech/CodePay）查询支付结果
     * 3. 批量执行修复操作
     * 4. 上报修复日志
     *
     * 注意：
     * - 该方法会异步执行，不会阻塞调用线程
     * - 可以通过 fixState StateFlow 监听修复状态
     * - 如果已经在执行中，新的调用会被忽略
     * - 主流程已添加异常捕获，异常时协程会结束，不会阻塞调用方
     */
    fun fixAbnormalOrders() {
        // 检查协程作用域是否已取消
        if (!coroutineScope.isActive) {
            LogUtils.w(UNIFIED_TAG, logMessage("CoroutineScope is not active, cannot start fix"))
            return
        }
        // 防重机制：检查是否已经在执行中
        if (!isExecuting.compareAndSet(false, true)) {
            LogUtils.w(UNIFIED_TAG, logMessage("fixAbnormalOrders is already running, skip"))
            return
        }

        // Only the caller that won compareAndSet gets here. Each run gets a new id, which
        // uploadFixLog attaches as fixId to every entry.
        uniqueFixId = UUID.randomUUID().toString()

        // The finally block resets isExecuting on every way out: early returns, errors and
        // cancellation. Without it, no later call could start.
        coroutineScope.launch {
            try {
                // 修复状态：开始
                withContext(Dispatchers.Main) {
                    setQuerying(this@AbnormalPayFixer)
                }

                // 第一步：查询可疑支付记录
                val suspiciousList = queryAbnormalOrdersSuspend()
                // An empty list ends the run Idle without calling the repair endpoint.
                if (suspiciousList.isEmpty()) {
                    LogUtils.d(UNIFIED_TAG, logMessage("no suspicious orders"))
                    // 修复状态：无可疑记录
                    withContext(Dispatchers.Main) {
                        setIdle(this@AbnormalPayFixer)
                    }
                    return@launch
                }

                LogUtils.d(UNIFIED_TAG, logMessage("query ${suspiciousList.size} suspicious orders"))
                uploadFixLog(
                    mapOf(
                        "scene" to "查询到可疑支付记录",
                        "suspiciousList" to suspiciousList,
                    )
                )

                // 修复状态：查询可疑记录完成
                withContext(Dispatchers.Main) {
                    reportScanStart(this@AbnormalPayFixer, suspiciousList)
                }

                // 第二步：根据 lastPayInfo 中的支付设备（payName）查询支付结果
                val waitFixList = queryRepairableOrders(suspiciousList, this@AbnormalPayFixer)
                // When no record passes the result checks, the run ends in NoRepairableRecords, and the
                // repair endpoint is not called.
                if (waitFixList.isEmpty()) {
                    LogUtils.d(UNIFIED_TAG, logMessage("no repairable records after scanning ${suspiciousList.size} suspicious orders"))
                    // 修复状态：无可修复记录
                    withContext(Dispatchers.Main) {
                        reportNoRepairable(this@AbnormalPayFixer, suspiciousList)
                    }
                    return@launch
                }

                // 缓存待修复列表，供后续使用
                waitRepairList.clear()
                waitRepairList.addAll(waitFixList)

                // 修复状态：查询可修复记录完成
                withContext(Dispatchers.Main) {
                    startFixing(this@AbnormalPayFixer, suspiciousList, waitFixList)
                }

                val repairCount = waitFixList.size
                val success = repairPayRecordsSuspend(waitFixList)

                // Pairs each order with the transaction id from its card result, for the result
                // log.
                val fixInfos = waitFixList.map {
                    Triple(it.abnormalTrans.orderId, it.abnormalTrans.splitId, it.cardResult?.transId)
                }

                // 上报修复结果
                uploadFixLog(
                    mapOf(
                        "scene" to "修复可疑支付记录结果",
                        "fixInfos" to fixInfos,
                        "success" to success,
                    )
                )

                // A false answer from the server ends Failed (reportFixFailed). A server failure throws
                // instead and ends Failed through reportFixError in the catch below.
                if (success) {
                    LogUtils.d(UNIFIED_TAG, logMessage("repair pay record complete, attempted=$repairCount, fixed=${waitFixList.size} records"))
                    // 修复状态：修复成功
                    withContext(Dispatchers.Main) {
                        reportFixSuccess(this@AbnormalPayFixer, repairCount)
                    }
                } else {
                    val errorMessage = "尝试修复 $repairCount 条记录 失败"
                    LogUtils.e(UNIFIED_TAG, logMessage(errorMessage))
                    // 修复状态：修复失败
                    withContext(Dispatchers.Main) {
                        reportFixFailed(this@AbnormalPayFixer, errorMessage)
                    }
                }
            } catch (e: Exception) {
                // 捕获主流程中的异常，确保异常不会阻塞调用方
                if (e is CancellationException) {
                    // 协程取消是正常行为，不需要处理
                    throw e
                }
                // Non-cancellation errors from any step, including those passed in from the
                // network callbacks, end the run here rather than in the scope's handler.
                val errorMessage = "修复过程异常: ${e.message}"
                LogUtils.e(UNIFIED_TAG, logMessage(errorMessage), e)
                // 修复状态：错误
                withContext(Dispatchers.Main) {
                    reportFixError(this@AbnormalPayFixer, errorMessage)
                }
            } finally {
                // 确保重置执行状态
                isExecuting.set(false)
            }
        }
    }

    /**
     * 上报修复日志到后端
     *
     * @param infos 结构化日志数据 Map
     */
    internal fun uploadFixLog(
        infos: Map<String, Any?>,
    ) {
        val logMap = infos.toMutableMap().apply {
            // Replaces any "fixId" key the caller put in infos.
            put("fixId", uniqueFixId)
        }
        LogReport.i(
            LogModuleEnum.PAY.descriptionZh,
            LogModuleEnum.PAY.descriptionEn,
            GsonUtil.jsonToString(logMap),
            LogModuleEnum.PAY
        )
    }

    /**
     * 获取或创建指定 paxIp 的 Channel，并确保有一个 worker 正在处理该 Channel
     * @param paxIp 支付 IP
     * @return 对应 paxIp 的 Channel
     */
    private fun getChannelForIp(paxIp: String): SendChannel<QueryTask> {
        // Each channel and its worker stay in the map until exit(), so later runs reuse them
        // instead of starting a new worker.
        return ipChannelMap[paxIp] ?: run {
            val channel = Channel<QueryTask>(Channel.UNLIMITED)
            // 启动一个 worker 来处理这个 Channel（串行处理）
            // The worker takes the next task only after the current one resumes, so queries to one
            // paxIp run one at a time. Different IPs get separate workers.
            coroutineScope.launch { ChannelForIpConsumer(channel, this@AbnormalPayFixer)(this) }
            ipChannelMap[paxIp] = channel
            channel
        }
    }

    /**
     * 查询异常订单（挂起函数版本）
     *
     * 注意：SendToContentServer.queryAbnormalOrders 内部使用 callback 风格
     */
    private suspend fun queryAbnormalOrdersSuspend(): List<AbnormalTrans> = suspendCoroutine { continuation ->
        SendToContentServer.queryAbnormalOrders(QueryAbnormalOrdersCallback(continuation))
    }

    /**
     * 使用 Channel 锁查询单个 PAX 支付类型的交易结果（协程版本，使用 suspendCoroutine）
     * 通过 Channel 引入等待队列，确保对同一个 paxIp 的查询串行执行
     *
     * @param paxIp 支付 IP
     * @param transId 交易 ID
     * @param item 异常交易记录
     * @return 需要修复的订单信息，如果不需要修复则返回 null
     */
    internal suspend fun querySinglePaxTransactionWithLock(
        paxIp: String,
        transId: String,
        item: AbnormalTrans
    ): WaitFixTrans? = suspendCoroutine { continuation ->
        // 获取对应 paxIp 的 Channel，并将任务发送到 Channel
        val channel = getChannelForIp(paxIp)
        // trySend is used because the suspendCoroutine block is not a suspend context, so send()
        // cannot be called here. With UNLIMITED capacity it fails only once exit() has closed the
        // channel.
        val sendResult = channel.trySend(QueryTask(paxIp, transId, item, continuation))

        // 如果发送失败（理论上不会，因为使用 UNLIMITED）
        if (sendResult.isFailure) {
            LogUtils.e(UNIFIED_TAG, logMessage("Failed to send task to channel for IP=$paxIp, transId=$transId, error=${sendResult.exceptionOrNull()?.message}"))
            // Resuming with null on a failed send keeps the caller from staying suspended forever.
            continuation.resume(null)
        }
    }

    /**
     * 查询 IDTech 类型的支付交易结果
     */
    internal suspend fun querySingleIdTechTransaction(
        transId: String,
        item: AbnormalTrans
    ): WaitFixTrans? = suspendCoroutine { continuation ->
        LogUtils.d(UNIFIED_TAG, logMessage("调用 queryPayTransactionResult: transId=$transId"))

        IDTechPayUtils.queryPayTransactionResult(transId, IdTechQueryCallback(transId, continuation, item))
    }

    /**
     * 查询 CodePay 类型的支付交易结果
     */
    internal suspend fun querySingleCodePayTransaction(
        transId: String,
        item: AbnormalTrans
    ): WaitFixTrans? = suspendCoroutine { continuation ->
        LogUtils.d(UNIFIED_TAG, logMessage("调用 CodePay queryPayTransactionResult: transId=$transId"))

        CodePayUtils.queryPayTransactionResult(transId, CodePayQueryCallback(transId, continuation, item))
    }

    /**
     * 查询单个 PAX 支付类型的交易结果（协程版本，使用 suspendCoroutine，不带锁）
     *
     * @param paxIp 支付 IP
     * @param transId 交易 ID
     * @param item 异常交易记录
     * @return 需要修复的订单信息，如果不需要修复则返回 null
     */
    internal suspend fun querySinglePaxTransaction(
        paxIp: String,
        transId: String,
        item: AbnormalTrans
    ): WaitFixTrans? = suspendCoroutine { continuation ->
        // 检查 IP 是否已标记为离线，如果是则跳过查询
        if (ipOfflineSet.contains(paxIp)) {
            LogUtils.w(UNIFIED_TAG, logMessage("IP=$paxIp is marked as offline, skipping query for transId=$transId"))
            // A skipped record resolves to null, so it never reaches the repair list.
            continuation.resume(null)
            return@suspendCoroutine
        }

        LogUtils.d(UNIFIED_TAG, logMessage("调用 queryPayTransactionResult: IP=$paxIp, transId=$transId"))

        val callback = PaxQueryCallback(paxIp, transId, this@AbnormalPayFixer, continuation, item)
        PayPAXUtils.queryPayTransactionResult(paxIp, transId) { isQuerySuccess, hasDefinitePayResult, isPaySuccess, result ->
            callback(isQuerySuccess == true, hasDefinitePayResult == true, isPaySuccess == true, result)
        }
    }

    /**
     * 批量修复支付记录（挂起函数版本）
     *
     * 注意：SendToContentServer.repairPayRecords 内部使用 callback 风格
     */
    private suspend fun repairPayRecordsSuspend(waitFixList: List<WaitFixTrans>): Boolean = suspendCoroutine { continuation ->
        SendToContentServer.repairPayRecords(waitFixList, RepairPayRecordCallback(continuation))
    }

    /**
     * 释放资源
     * 取消所有协程，清理引用
     * 调用后此实例不应再使用，如需使用请创建新实例
     */
    fun exit() {
        LogUtils.d(UNIFIED_TAG, logMessage("exit called, cleaning up resources"))

        // 关闭所有 Channel
        ipChannelMap.values.forEach { channel ->
            channel.close()
        }
        // Channels are closed before the map is cleared, so each worker's for loop ends once its
        // queued tasks are handled.
        ipChannelMap.clear()
        ipUnknownCountMap.clear()
        ipOfflineSet.clear()

        // After cancel, isActive() stays false and fixAbnormalOrders returns early, so this
        // instance cannot run again.
        coroutineScope.cancel()
        waitRepairList.clear()
        reporter = null
        isExecuting.set(false)
        // Written without switching to Main. MutableStateFlow accepts value writes from any
        // thread.
        _fixState.value = FixState.Idle
    }

    /**
     * 检查是否未被取消
     */
    fun isActive(): Boolean = coroutineScope.isActive

    /**
     * Hands an uncaught coroutine failure to the reporter, as the scope's own handler does.
     */
    internal fun coroutineScopeBlock(exception: Throwable) = reportInternalError(this, exception)

    companion object {
        private const val TAG = "AbnormalPayFixer"
        /**
         * 统一的标签，用于异常修复流程的日志打印
         */
        private const val UNIFIED_TAG = "AutoFixFlow"

        /**
         * For example, logMessage("x") gives "[AbnormalPayFixer] x".
         */
        internal fun logMessage(message: String) = "[${TAG}] $message"
    }
}
