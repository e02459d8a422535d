/*
 * Finds card transactions that exist on payment terminals but not among the locally recorded
 * payments, and voids them on the terminal. voidAllAbnormalPay runs one flow at a time on a
 * private IO coroutine scope, guarded by isExecuting and tagged with a fresh uniqueAutoVoidId. An
 * optional parity precheck may end the flow early or mark devices to skip; then local payment
 * records are fetched, platform-type-1 records are grouped by device serial, and IPs come from the
 * precheck cache or from queryIpByDeviceSn. Each remaining device is scanned in parallel by
 * processDevice, which walks reference numbers and calls voidSingleTransaction for transaction ids
 * not in the records. Every stage writes into one AutoVoidFlowTelemetry object, which the finally
 * block turns into a summary log, plus a failure digest when something went wrong.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.common.model.BatchParityEvaluateResult
import com.evrivex.common.model.BatchParityHint
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.DeviceParityPrecheckEntry
import com.evrivex.common.model.SimplePayResponseData
import com.evrivex.common.model.SimplePaymentRecord
import com.evrivex.common.model.VoidTask
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.order.batchparity.BatchParityPrecheck
import com.evrivex.order.utils.payment.PayPAXUtils
import com.evrivex.order.utils.payment.PlatformType
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 异常支付自动void处理器
 * 
 * 流程：
 * 1. 查询本地HTTP服务的支付记录
 * 2. 判断 paymentPlatformType == 1 是否存在
 * 3. 存在，拿到所有的 devicesSn
 * 4. 通过 getPaymentDeviceList 查询 IP
 * 5. 判断是否存在 devicesSn 没有 ip 的情况
 * 6. 使用 devicesSn 对应的 ip，并发查询每台设备的交易情况
 * 7. 不存在的交易void掉，存在的交易跳过
 */
class AbnormalPayVoider {

    /**
     * Constants and helpers that need no instance state; logMessage is also used by the nested
     * code and is internal for that reason.
     */
    companion object {
        private const val UNIFIED_TAG = "AutoVoidFlow"
        private const val TAG = "AbnormalPayVoider"
        /**
         * Upper bound for every SN sample list and every Chinese per-device detail list written
         * into telemetry, so each uploaded log has at most 30 entries per list.
         */
        private const val DEVICE_SN_SAMPLE_LIMIT = 30

        /**
         * Every log line shares UNIFIED_TAG, so this prefix tells this class's lines apart, e.g.
         * "found 3 payment records" becomes "[AbnormalPayVoider] found 3 payment records".
         */
        internal fun logMessage(message: String): String {
            return "[$TAG] $message"
        }

        /**
         * Trims, drops blanks, sorts and truncates, so samples are stable whatever the set order:
         * {" B", "A", " "} gives ["A", "B"]. Trimming happens after the set was built, so {"A", "A
         * "} gives ["A", "A"].
         */
        private fun takeDeviceSnSamples(deviceSns: Set<String>, limit: Int = DEVICE_SN_SAMPLE_LIMIT): List<String> {
            return deviceSns.map { it.trim() }.filter { it.isNotEmpty() }.sorted().take(limit)
        }

    }

    /**
     * Single-run guard: set to true only by the compareAndSet in voidAllAbnormalPay, and set back
     * to false on early exits, in the finally block and by exit().
     */
    private val isExecuting = AtomicBoolean(false)

    /**
     * Replaced with a new UUID for each accepted run and read at upload time. A rejected call
     * leaves it unchanged, so its rejection log carries the previous run's id, or null before the
     * first run.
     */
    private var uniqueAutoVoidId: String? = null

    // 创建受管理的CoroutineScope并添加异常处理
    private val coroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + 
        CoroutineName("AbnormalPayVoider") + 
        CoroutineExceptionHandler { _, throwable ->
            LogUtils.e(UNIFIED_TAG, logMessage("uncaught coroutine exception: ${throwable.message}"), throwable)
        }
    )

    /**
     * 查询所有异常支付并void掉
     * 
     * @param onlinePrQuery 在线查询模型
     * @param parityHint 终端结算预检提示；为 null 时直接全量扫描，快照为空时跳过全量扫描
     * @param completeCallback 完成后的回调
     */
    fun voidAllAbnormalPay(
        onlinePrQuery: OnlinePRModel?,
        parityHint: BatchParityHint?,
        completeCallback: () -> Unit
    ) {
        // 检查协程作用域是否活跃
        if (!coroutineScope.isActive) {
            // Once exit() has cancelled the SupervisorJob, the scope stays inactive, so every
            // later call ends here. completeCallback is not invoked on this path.
            LogUtils.w(UNIFIED_TAG, logMessage("CoroutineScope is not active, cannot start void"))
            uploadRejectedFlowLog("coroutineScopeInactive")
            return
        }
        
        // 防止并发执行
        if (!isExecuting.compareAndSet(false, true)) {
            // A second call while a run is in progress is logged and dropped without invoking its
            // completeCallback; only the winner of compareAndSet goes on.
            LogUtils.w(UNIFIED_TAG, logMessage("voidAllAbnormalPay is already running, skip"))
            uploadRejectedFlowLog("alreadyExecuting")
            return
        }
        // Set before launch so newFlowTelemetry inside the coroutine reads this run's id; no other
        // accepted call can overwrite it while isExecuting stays true.
        uniqueAutoVoidId = UUID.randomUUID().toString()

        // The launched coroutine is a child of the SupervisorJob, so a failure here does not
        // cancel the scope; exceptions that escape the try/catch reach the
        // CoroutineExceptionHandler.
        coroutineScope.launch {
            // One telemetry object per run. Each stage below writes into it, and it is uploaded
            // exactly once, by flushFlowTelemetry in finally.
            val flowTelemetry = newFlowTelemetry(parityHint)
            // Lets finally tell whether some path already reported completion; the catch block
            // also sets it on cancellation so that no callback fires then.
            var completeCallbackCalled = false  // 标记回调是否已调用
            
            // 封装回调调用函数，确保回调在协程内执行
            fun callComplete() {
                // The flag is set before calling out, so finally never repeats the callback once
                // any path has reached this point, even if completeCallback throws.
                completeCallbackCalled = true
                completeCallback()
            }

            try {
                // SN to IP pairs learned during the precheck, keyed by trimmed SN. It is filled
                // through mergePrecheckIpCache and later spares those devices the device-list
                // lookup and counts as cache hits.
                val ipCachePreparedFromParityQueryAll = LinkedHashMap<String, String>()
                // Devices whose terminal already matched in the precheck; the scan loop skips
                // them. It stays empty when there is no parityHint or when nothing matched.
                var parityMatchedCandidateSnSet = emptySet<String>()
                // Per-device precheck outcomes, used only to build the Chinese telemetry lists.
                var devicePrecheckEntries: List<DeviceParityPrecheckEntry> = emptyList()

                // Without a hint, no device can be ruled out in advance, so every device with
                // records is scanned.
                if (parityHint == null) {
                    markNoParityHintTelemetry(flowTelemetry)
                } else {
                    flowTelemetry.stage = "precheck"
                    // An empty snapshot list ends the run with no scan. return@launch still runs
                    // finally, which clears isExecuting and uploads the telemetry.
                    if (parityHint.snapshots.isEmpty()) {
                        LogUtils.d(
                            UNIFIED_TAG,
                            logMessage("parityHint empty snapshots, skip full abnormal void")
                        )
                        markEmptySnapshotsTelemetry(flowTelemetry)
                        callComplete()
                        return@launch
                    }
                    // The lambda forwards any platform type and IP map it is given into the local
                    // cache. mergePrecheckIpCache keeps only PlatformType.PAX entries, with
                    // non-blank SN and IP.
                    val parity = BatchParityPrecheck.evaluateFastPath(parityHint) { platformType, ipMap ->
                        mergePrecheckIpCache(platformType, ipMap, ipCachePreparedFromParityQueryAll)
                    }
                    parityMatchedCandidateSnSet = parity.matchedDeviceSns
                    devicePrecheckEntries = parity.devicePrecheckEntries
                    recordParityEvaluateCounts(flowTelemetry, parity)
                    // Example: with 3 devices of which 2 matched, allMatched is false, so the
                    // decision is partialFastPath and only the third device can be scanned. If all
                    // matched, the flow stops without reading payment records.
                    when {
                        !parity.allMatched -> {
                            markContinueAfterPrecheckTelemetry(flowTelemetry, parityMatchedCandidateSnSet)
                            logPartialPrecheckResult(parityMatchedCandidateSnSet, parity.needFullScanDeviceSns)
                        }
                        else -> {
                            LogUtils.d(
                                UNIFIED_TAG,
                                logMessage("LOCALTOTAL parity fast path, skip full abnormal void")
                            )
                            // The IP resolution stage never runs on this path, so the cache size
                            // stands in as the hit count.
                            markFastPathAllMatchedTelemetry(flowTelemetry, ipCachePreparedFromParityQueryAll.size)
                            // Built here so the overview shows the precheck counts;
                            // flushFlowTelemetry then finds it non-empty and does not rebuild it.
                            buildDeviceHandleOverviewZh(flowTelemetry)
                            callComplete()
                            return@launch
                        }
                    }
                }

                // 2. 查询本地HTTP服务的支付记录
                flowTelemetry.stage = "querySimpleRecords"
                // A null result is treated as a failed query and ends the run; this is the only
                // source of records, since the remote list below is empty.
                val localSimpleRet = querySimplePaymentRecordFromLocalServer()
                if (localSimpleRet == null) {
                    LogUtils.e(UNIFIED_TAG, logMessage("querySimplePaymentRecordFromLocalServer failed"))
                    flowTelemetry.reason = "querySimplePaymentRecordFromLocalFailed"
                    // Cleared before the callback, so the callback itself could start a new run;
                    // finally clears it again harmlessly.
                    isExecuting.set(false)
                    callComplete()
                    return@launch
                }
                val latestBatchTime = localSimpleRet.latestBatchTime

                val remoteSimpleRecords = emptyList<SimplePaymentRecord>()
                LogUtils.e(UNIFIED_TAG, logMessage("querySimplePaymentRecordFromRemoteServer size: ${remoteSimpleRecords.size}"))

                // 合并本地和远程的支付记录
                val simplePayRecords = localSimpleRet.simplePaymentRecords + remoteSimpleRecords
                
                // Stored before the empty check, so the telemetry shows 0 when the run stops here.
                flowTelemetry.simpleRecordCount = simplePayRecords.size
                // With no records at all, there is nothing to compare terminal transactions
                // against, so the flow stops before any terminal is queried.
                if (simplePayRecords.isEmpty()) {
                    flowTelemetry.reason = "noValidPaymentRecords"
                    LogUtils.d(UNIFIED_TAG, logMessage("no valid payment records"))
                    isExecuting.set(false)
                    callComplete()
                    return@launch
                }
                LogUtils.d(UNIFIED_TAG, logMessage("found ${simplePayRecords.size} payment records"))

                flowTelemetry.stage = "filterPaxRecords"
                // 3. 判断 type 是否存在 paymentPlatformType == 1
                val paxRecords = simplePayRecords.filter {
                    it.paymentPlatformType == 1
                }

                // A non-empty record list whose records are all of other types also stops the run,
                // with reason noPaxPaymentRecords.
                flowTelemetry.paxRecordCount = paxRecords.size
                if (paxRecords.isEmpty()) {
                    flowTelemetry.reason = "noPaxPaymentRecords"
                    LogUtils.d(UNIFIED_TAG, logMessage("no PAX payment records"))
                    isExecuting.set(false)
                    callComplete()
                    return@launch
                }

                LogUtils.d(UNIFIED_TAG, logMessage("found ${paxRecords.size} PAX payment records"))

                flowTelemetry.stage = "resolveDeviceIp"
                // 4. 按 deviceSn 分组
                val recordsByDeviceSn = mutableMapOf<String, MutableList<SimplePaymentRecord>>()
                // Keys are the raw deviceSn values, so " A" and "A" form two groups. Both map to
                // the same trimmed key in the IP lookup and the parity check, and each produces
                // its own task.
                for (record in paxRecords) {
                    recordsByDeviceSn.getOrPut(record.deviceSn) {
                        mutableListOf()
                    }.add(record)
                }

                LogUtils.d(UNIFIED_TAG, logMessage("grouped into ${recordsByDeviceSn.size} different device SNs"))

                // 5. 通过 getPaymentDeviceList 查询 IP
                val deviceSnList = recordsByDeviceSn.keys.toList()
                // The returned map is keyed by trimmed SN and holds only SNs that resolved to a
                // non-blank IP; precheck hits are reused, not fetched again.
                val deviceSnToIpMap = queryIpByDeviceSn(deviceSnList, ipCachePreparedFromParityQueryAll)
                // Built from all records of every platform type, so a terminal transaction whose
                // id appears in any record is left alone; anything else found on a terminal
                // becomes a void candidate.
                val knownTransIds = simplePayRecords.map { it.transId }.toSet() // 支付记录中的交易ID
                val tasks = mutableListOf<DeviceTask>()
                // Recorded before the parity skip below, so deviceCount and missingIpCount include
                // devices that will not be scanned.
                recordDeviceIpResolutionTelemetry(flowTelemetry, deviceSnList, ipCachePreparedFromParityQueryAll, deviceSnToIpMap)

                // 6. 处理有 IP 的设备
                // 已做终端预检且已对齐的设备，跳过全量 refNum 扫描
                for (deviceSn in recordsByDeviceSn.keys) {
                    // Lookups use the trimmed SN because both the parity set and the IP map are
                    // keyed by trimmed values.
                    val snNorm = deviceSn.trim()
                    // A matched device is skipped even when its IP is known, so its terminal is
                    // not scanned refNum by refNum.
                    if (snNorm.isNotEmpty() && parityMatchedCandidateSnSet.contains(snNorm)) {
                        LogUtils.d(
                            UNIFIED_TAG,
                            logMessage("deviceSn=$snNorm parity matched, skip full refNum scan")
                        )
                        continue
                    }
                    // A key that is absent means the SN was not cached and was not found, or the
                    // device-list request failed; an empty value means the same.
                    val ip = deviceSnToIpMap[snNorm]
                    if (ip.isNullOrEmpty()) {
                        LogUtils.w(UNIFIED_TAG, logMessage("deviceSn=$deviceSn has no IP, skip"))
                        continue
                    }
                    LogUtils.d(UNIFIED_TAG, logMessage("deviceSn=$deviceSn, ip=$ip"))
                    // The task keeps the raw SN for reporting and the resolved IP for every
                    // terminal call.
                    tasks += DeviceTask(deviceSn, ip)
                }
                // Counts how many raw SNs with records fell in the parity-matched set.
                recordParitySkippedScanCount(flowTelemetry, deviceSnList, parityMatchedCandidateSnSet)
                recordVoidScannedDeviceSnSamples(flowTelemetry, tasks)

                // Without a hint, the need-full-scan Chinese list is replaced by one "no precheck"
                // line per device with records.
                if (parityHint == null) {
                    recordNoPrecheckFullScanDeviceZh(flowTelemetry, deviceSnList)
                }
                // Compared on trimmed SNs, so a device is reported as skipped only if no task for
                // it was built.
                recordDevicesSkippedNoIpZh(
                    flowTelemetry,
                    devicePrecheckEntries,
                    tasks.map { it.paxSn.trim() }.filter { it.isNotEmpty() }.toSet()
                )

                // Each device runs in its own async child of this coroutine. All of them start
                // before the first await, so terminals are scanned concurrently, and the awaits in
                // task order keep deviceResultList aligned with tasks.
                if (tasks.isNotEmpty()) {
                    flowTelemetry.stage = "voidTransactions"
                    val deviceResultList = tasks.map { deviceTask ->
                        async { processDevice(deviceTask, knownTransIds) }
                    }.map { it.await() }
                    // Returns the total number of successful voids and fills the void counters and
                    // Chinese lines used by the overview below.
                    val totalVoidCount = aggregateVoidResultsTelemetry(flowTelemetry, deviceResultList)
                    // Rebuilt after aggregation so the overview includes the void counts.
                    buildDeviceHandleOverviewZh(flowTelemetry)
                    LogUtils.d(UNIFIED_TAG, logMessage("void completed, voidedCount=$totalVoidCount"))
                    // isExecuting is still true while this callback runs; finally clears it
                    // afterwards.
                    callComplete()
                } else {
                    // Reached when every device was either parity-matched or had no IP; the reason
                    // is set to noDeviceWithIp in both cases.
                    buildDeviceHandleOverviewZh(flowTelemetry)
                    LogUtils.d(UNIFIED_TAG, logMessage("no transactions to void after scanning ${paxRecords.size} PAX records"))
                    flowTelemetry.reason = "noDeviceWithIp"
                    isExecuting.set(false)
                    callComplete()
                }

            } catch (e: Exception) {
                // The java.util.concurrent type is the one kotlinx.coroutines aliases on the JVM,
                // so this catches coroutine cancellation, for example from exit(). It is rethrown
                // so cancellation propagates, and the flag suppresses the callback.
                if (e is CancellationException) {
                    // 协程取消时不再回调，直接向上抛出
                    completeCallbackCalled = true
                    throw e
                }
                LogUtils.e(
                    UNIFIED_TAG,
                    logMessage("voidAllAbnormalPay error: ${e.message}"),
                    e
                )
                // Marks the stage as exception, so the uploaded stage no longer shows where the
                // failure happened; only the type and message remain.
                recordFlowExceptionTelemetry(flowTelemetry, e)
                callComplete()
            } finally {
                // 确保在异常情况下也能重置状态，这样下次可以重新执行
                isExecuting.set(false)
                // 如果回调还没调用，在 finally 中调用
                if (!completeCallbackCalled) {
                    // Reached when a Throwable that is not an Exception escapes the try block,
                    // since catch handles only Exception; the callback still fires once.
                    LogUtils.w(UNIFIED_TAG, logMessage("completeCallback not invoked in try/catch, invoking in finally"))
                    completeCallback()
                }
                // Runs on every path, including cancellation, because flushing does not suspend;
                // the summary is always uploaded.
                flushFlowTelemetry(flowTelemetry)
            }
        }
    }

    /**
     * 查询所有设备的IP地址
     */
    suspend fun queryIpByDeviceSn(
        snList: List<String>,
        precheckIpCache: Map<String, String> = emptyMap()
    ): Map<String, String> {
        // Every path resumes the continuation exactly once: at once for an empty input, at once
        // when the cache covers every SN, or from the device-list callback.
        return suspendCoroutine { continuation ->
            val uniqueTrimmed = snList.mapNotNull { sn ->
                sn.trim().takeIf { it.isNotEmpty() }
            }.toSet()
            // Example: [" A", "A", "B", ""] becomes {A, B}. Blank SNs are never looked up and
            // never appear in the result.
            if (uniqueTrimmed.isEmpty()) {
                continuation.resume(emptyMap())
                return@suspendCoroutine
            }

            val ipBySn = linkedMapOf<String, String>()
            for (sn in uniqueTrimmed) {
                // Cached IPs are trimmed, and blank ones are ignored, so such an SN falls through
                // to the remote lookup.
                val fromParity = precheckIpCache[sn]?.trim()?.takeIf { it.isNotEmpty() }
                if (fromParity != null) {
                    ipBySn[sn] = fromParity
                }
            }
            // Only SNs without a usable cached IP are sent to the lookup. With cache {A: ipA} and
            // input {A, B}, only B is fetched.
            val toFetch = uniqueTrimmed.filter { ipBySn[it].isNullOrEmpty() }
            if (toFetch.isEmpty()) {
                continuation.resume(ipBySn)
                return@suspendCoroutine
            }

            GlobalDataManger.shopInfoManger
                .getPaymentDeviceList(1) { success, errorMsg, deviceList ->
                    if (success) {
                        // Both sides are compared trimmed; when the list has several entries for
                        // one SN, the first one wins.
                        for (sn in toFetch) {
                            // An SN that is absent from deviceList, or that has a blank IP, is left out
                            // of the result. If the request fails, only the cache hits are
                            // returned. Callers treat a missing key as "no IP".
                            val ip = deviceList.firstOrNull { it.cardDeviceSN?.trim() == sn }?.ipAddress?.trim().orEmpty()
                            if (ip.isNotEmpty()) {
                                ipBySn[sn] = ip
                            }
                        }
                    } else {
                        LogUtils.w(UNIFIED_TAG, logMessage("getPaymentDeviceList failed: $errorMsg"))
                    }
                    // On both success and failure, the result holds the cache hits plus whatever
                    // was fetched, in insertion order.
                    continuation.resume(ipBySn)
                }
        }
    }

    /**
     * 查询交易是否存在
     */
    internal suspend fun queryTransactionByRefNum(paxIp: String, refNum: String): QueryResult {
        // The callback's nullable flags are passed on with null treated as false; turning them
        // into a QueryResult is left to QueryTransactionCallback.
        return suspendCoroutine { continuation ->
            val callback = QueryTransactionCallback(continuation)
            PayPAXUtils.queryPayTransResultByRefNum(paxIp, refNum) { success, isSuccessResponseCode, hasRecord, result ->
                callback(success == true, isSuccessResponseCode == true, hasRecord == true, result)
            }
        }
    }

    /**
     * Scans one terminal refNum by refNum to collect void candidates, voids them one after
     * another, and returns the counts and traces that aggregateVoidResultsTelemetry sums up.
     */
    private suspend fun processDevice(
        deviceTask: DeviceTask,
        knownTransIds: Set<String>
    ): DeviceProcessResult {
        // Runs on the IO dispatcher, so the scan and void calls stay off the caller's thread.
        return withContext(Dispatchers.IO) {
            val voidTasks = mutableListOf<VoidTask>()
            val unknownRefNums = mutableListOf<String>()
            var consecutiveUnknown = 0
            var stoppedByUnknown = false
            // Reference numbers are probed from 1 upward as strings; the loop has no other upper
            // bound than the two stop rules.
            var refNum = 1
            // 按 refNum 逐笔查询终端交易，遇到不存在即结束，连续 3 次 Unknown 视为离线停扫
            scan@ while (true) {
                val refNumStr = refNum.toString()
                // Example: Exists(1), Unknown(2), Exists(3), Unknown(4), Unknown(5), Unknown(6)
                // stops at 6 with unknownRefNums [2, 4, 5, 6] and stoppedByUnknown true. Unknown
                // refNums are skipped, not retried.
                when (val result = queryTransactionByRefNum(deviceTask.paxIp, refNumStr)) {
                    is QueryResult.NotExists -> break@scan
                    is QueryResult.Unknown -> {
                        unknownRefNums += refNumStr
                        consecutiveUnknown++
                        if (consecutiveUnknown >= 3) {
                            stoppedByUnknown = true
                            break@scan
                        }
                    }
                    is QueryResult.Exists -> {
                        // Only an Exists result resets the run of unknowns; NotExists ends the
                        // scan at once, even right after unknowns.
                        consecutiveUnknown = 0
                        val transId = result.cardResult.transId.orEmpty()
                        // A blank transId can never be voided, and ids already in the payment
                        // records are kept; the refNum is passed as idInPax for the void call.
                        if (transId.isNotEmpty() && !knownTransIds.contains(transId)) {
                            voidTasks += VoidTask(paxIp = deviceTask.paxIp, paxSn = deviceTask.paxSn, transId = transId, idInPax = refNumStr)
                        }
                    }
                }
                refNum++
            }

            val successTasks = mutableListOf<Pair<VoidTask, Long>>()
            val failedTransIds = mutableListOf<String>()
            val failureReasons = mutableListOf<String>()
            var firstFailCode: String? = null
            var firstFailMsg: String? = null
            // Voids on one terminal run one at a time in refNum order; different terminals run in
            // parallel through their own processDevice calls.
            for (task in voidTasks) {
                val attempt = voidSingleTransaction(task)
                if (attempt.success) {
                    // The success time is taken right after each void returns and is paired with
                    // the task for the batch save.
                    successTasks += task to System.currentTimeMillis()
                } else {
                    failedTransIds += task.transId
                    // Every failure adds a formatted reason; only the first failure's raw code and
                    // message are kept separately.
                    failureReasons += formatVoidFailureReason(attempt.code, attempt.msg)
                    if (firstFailCode == null) firstFailCode = attempt.code
                    if (firstFailMsg == null) firstFailMsg = attempt.msg
                }
            }
            // The save step is skipped when nothing succeeded, leaving both DB counts at 0.
            val dbResult = if (successTasks.isEmpty()) DbSaveResult() else saveVoidSuccessLogsBatch(successTasks)

            DeviceProcessResult(
                deviceSn = deviceTask.paxSn,
                voidCandidateCount = voidTasks.size,
                voidSuccessCount = successTasks.size,
                voidFailCount = voidTasks.size - successTasks.size,
                stoppedByUnknown = stoppedByUnknown,
                dbInsertCount = dbResult.insertCount,
                dbDuplicateCount = dbResult.duplicateCount,
                failedTransIdSamples = failedTransIds.take(5),
                firstVoidFailCode = firstFailCode,
                firstVoidFailMsg = firstFailMsg,
                voidFailureReasons = failureReasons,
                queryUnknownTrace = buildQueryUnknownTrace(deviceTask.paxSn, unknownRefNums, stoppedByUnknown)
            )
        }
    }

    /**
     * Example: code null and msg "  timeout " give "UNKNOWN_CODE|timeout". Only the message is
     * cut, at 120 characters; the code is kept whole.
     */
    internal fun formatVoidFailureReason(code: String?, msg: String?): String {
        val codePart = code?.trim().orEmpty().ifEmpty { "UNKNOWN_CODE" }
        val msgPart = msg?.trim().orEmpty().ifEmpty { "UNKNOWN_MSG" }
        return "$codePart|${msgPart.take(120)}"
    }

    /**
     * Example: ("S1", ["2", "4"], false) gives
     * "deviceSn=S1,notStoppedByUnknown,unknownRefNums=2,4". It returns null when no query was
     * Unknown, and the aggregate drops nulls.
     */
    internal fun buildQueryUnknownTrace(
        deviceSn: String,
        unknownIds: List<String>,
        stoppedByUnknown: Boolean
    ): String? {
        if (unknownIds.isEmpty()) return null
        return "deviceSn=$deviceSn," +
            (if (stoppedByUnknown) "stoppedBy3Unknown" else "notStoppedByUnknown") +
            ",unknownRefNums=" + unknownIds.joinToString(",")
    }

    /**
     * Keeps the first entry per transId and counts the rest as duplicates: three successes with
     * two sharing a transId give insertCount 2 and duplicateCount 1.
     */
    internal suspend fun saveVoidSuccessLogsBatch(successTasks: List<Pair<VoidTask, Long>>): DbSaveResult {
        return withContext(Dispatchers.IO) {
            val uniqueTasks = successTasks.distinctBy { it.first.transId }
            DbSaveResult(
                insertCount = uniqueTasks.size,
                duplicateCount = successTasks.size - uniqueTasks.size
            )
        }
    }

    /**
     * Void单个交易
     */
    internal suspend fun voidSingleTransaction(task: VoidTask): VoidAttemptResult {
        // A null success counts as failure; code and msg are passed on unchanged, and the
        // callback's fourth argument is not used.
        return suspendCoroutine { continuation ->
            PayPAXUtils.voidPayTrans(
                task.paxIp,
                task.transId,
                task.idInPax
            ) { success, code, msg, _ ->
                LogUtils.d(UNIFIED_TAG, logMessage("void transId=${task.transId}, success=$success, code=$code, msg=$msg"))
                continuation.resume(VoidAttemptResult(success == true, code, msg))
            }
        }
    }

    /**
     * The continuation is handed to SimplePaymentRecordCallback, so this coroutine stays suspended
     * until that callback resumes it.
     */
    private suspend fun querySimplePaymentRecordFromLocalServer(): SimplePayResponseData? {
        return suspendCoroutine {  continuation ->
            SendToContentServer.sendData("order/query/simplePayment/card", SimplePaymentRecordCallback(continuation))
        }
    }

    private suspend fun querySimplePaymentRecordFromRemoteServer(onlinePrQuery: OnlinePRModel, latestBatchTime: Long): List<SimplePaymentRecord> {
        val records = onlinePrQuery.queryOOSimplePaymentRecordSuspend(latestBatchTime)
        LogUtils.d(UNIFIED_TAG, logMessage("querySimplePaymentRecordFromRemoteServer success: size=${records.size}"))
        return records
    }

    /**
     * Logs a call that never started a run; uploadAutoVoidLog adds the current uniqueAutoVoidId.
     */
    private fun uploadRejectedFlowLog(reason: String) {
        uploadAutoVoidLog(
            mapOf(
                "scene" to "autoVoidFlowRejected",
                "reason" to reason
            )
        )
    }

    /**
     * snapshotCount is 0 both without a hint and with an empty snapshot list; hasParityHint tells
     * the two apart.
     */
    private fun newFlowTelemetry(parityHint: BatchParityHint?): AutoVoidFlowTelemetry {
        return AutoVoidFlowTelemetry(
            autoVoidId = uniqueAutoVoidId.orEmpty(),
            hasParityHint = parityHint != null,
            snapshotCount = parityHint?.snapshots?.size ?: 0
        )
    }

    /**
     * Keeps only PlatformType.PAX maps and only pairs whose trimmed SN and IP are non-blank. A
     * later pair for the same SN overwrites an earlier one, e.g. {" S1 ": " ipA "} stores S1 to
     * ipA.
     */
    internal fun mergePrecheckIpCache(
        platformType: Int,
        ipMap: Map<String, String?>,
        precheckIpCache: MutableMap<String, String>
    ) {
        if (platformType != PlatformType.PAX.value) return
        for ((sn, ip) in ipMap) {
            val sn0 = sn.trim()
            val ip0 = ip?.trim().orEmpty()
            if (sn0.isNotEmpty() && ip0.isNotEmpty()) {
                precheckIpCache[sn0] = ip0
            }
        }
    }

    /**
     * Paired with the early return for an empty snapshot list; the stage stays precheck.
     */
    private fun markEmptySnapshotsTelemetry(flowTelemetry: AutoVoidFlowTelemetry) {
        flowTelemetry.decision = "skipFullScanByEmptySnapshots"
        flowTelemetry.reason = "emptySnapshots"
    }

    /**
     * The counts use the full sets, while the SN sample lists are capped at
     * DEVICE_SN_SAMPLE_LIMIT.
     */
    private fun recordParityEvaluateCounts(
        flowTelemetry: AutoVoidFlowTelemetry,
        result: BatchParityEvaluateResult
    ) {
        flowTelemetry.parityMatchedDeviceCount = result.matchedDeviceSns.size
        flowTelemetry.parityNeedFullScanDeviceCount = result.needFullScanDeviceSns.size
        flowTelemetry.parityMatchedDeviceSnSamples = takeDeviceSnSamples(result.matchedDeviceSns)
        flowTelemetry.parityNeedFullScanDeviceSnSamples = takeDeviceSnSamples(result.needFullScanDeviceSns)
        recordPrecheckZhFromEntries(flowTelemetry, result.devicePrecheckEntries)
    }

    /** 预检「对齐 / 未对齐需全量」分流明细，中文见 [AutoVoidFlowTelemetry.precheckAlignedDevicesZh] */
    private fun recordPrecheckZhFromEntries(
        flowTelemetry: AutoVoidFlowTelemetry,
        entries: List<DeviceParityPrecheckEntry>
    ) {
        // Aligned and not-aligned entries are split into two lists, each sorted by SN and capped
        // at 30 lines.
        flowTelemetry.precheckAlignedDevicesZh = entries
            .filter { it.aligned }
            .sortedBy { it.deviceSn }
            .map { "【预检对齐】SN=${it.deviceSn}：${it.summaryZh}" }
            .take(DEVICE_SN_SAMPLE_LIMIT)
        flowTelemetry.precheckNeedFullScanDevicesZh = entries
            .filter { !it.aligned }
            .sortedBy { it.deviceSn }
            .map { "【预检未对齐】SN=${it.deviceSn}：${it.summaryZh}" }
            .take(DEVICE_SN_SAMPLE_LIMIT)
    }

    /**
     * Overwrites the need-full-scan list, so without a hint it names every device with records,
     * including those later skipped for having no IP.
     */
    private fun recordNoPrecheckFullScanDeviceZh(
        flowTelemetry: AutoVoidFlowTelemetry,
        deviceSnList: List<String>
    ) {
        flowTelemetry.precheckNeedFullScanDevicesZh = deviceSnList
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .sorted()
            .map { "【无预检】SN=$it：未做终端预检，按支付记录执行逐笔全量扫描" }
            .take(DEVICE_SN_SAMPLE_LIMIT)
    }

    /** 预检未对齐，且未扫描、未解析到 IP（中文原因见 [AutoVoidFlowTelemetry.devicesSkippedNoIpZh]） */
    private fun recordDevicesSkippedNoIpZh(
        flowTelemetry: AutoVoidFlowTelemetry,
        devicePrecheckEntries: List<DeviceParityPrecheckEntry>,
        voidScannedDeviceSns: Set<String>
    ) {
        // Built from the capped sample list, so at most 30 missing-IP SNs can be named here.
        val missingIpSns = flowTelemetry.missingIpDeviceSnSamples.toSet()
        val fromParity = devicePrecheckEntries
            .filter { !it.aligned }
            .map { it.deviceSn.trim() }
            .filter { sn ->
                sn.isNotEmpty() && !voidScannedDeviceSns.contains(sn) && missingIpSns.contains(sn)
            }
            .sorted()
            .map { "【未执行扫描】SN=$it：预检未对齐且未解析到IP，未执行逐笔扫描与VOID" }
        // With no precheck entries, which is the case with no hint or when the precheck returned
        // none, every missing-IP SN that was not scanned is listed.
        val fromNoPrecheckOrGap = if (devicePrecheckEntries.isEmpty()) {
            missingIpSns
                .filter { it.isNotEmpty() && !voidScannedDeviceSns.contains(it) }
                .sorted()
                .map { "【未执行扫描】SN=$it：未解析到IP，未执行逐笔扫描与VOID" }
        } else {
            emptyList()
        }
        // Both sources are merged, de-duplicated and capped; with entries present, only the first
        // source contributes.
        flowTelemetry.devicesSkippedNoIpZh = (fromParity + fromNoPrecheckOrGap)
            .distinct()
            .take(DEVICE_SN_SAMPLE_LIMIT)
    }

    /**
     * Example: candidates 2, successes 1, failures 1, inserts 1 gives
     * "发现待VOID2笔，成功1笔，VOID失败1笔，入库新增1条", with the offline note appended when the scan was stopped
     * by unknowns.
     */
    private fun buildVoidExecutedZhLines(
        deviceResultList: List<DeviceProcessResult>
    ): List<String> {
        return deviceResultList
            .sortedBy { it.deviceSn }
            .map { r ->
                val unk = if (r.stoppedByUnknown) "；扫描时连续查询失败，疑似离线已停扫" else ""
                val failSeg = if (r.voidFailCount > 0) "，VOID失败${r.voidFailCount}笔" else ""
                val body = when {
                    r.voidCandidateCount == 0 ->
                        "未发现需VOID的异常交易"
                    else ->
                        "发现待VOID${r.voidCandidateCount}笔，成功${r.voidSuccessCount}笔$failSeg，入库新增${r.dbInsertCount}条"
                }
                "【已全量扫描】SN=${r.deviceSn}：$body$unk"
            }
            .take(DEVICE_SN_SAMPLE_LIMIT)
    }

    /**
     * 汇总设备处理统计，并附带设备明细字段索引
     */
    private fun buildDeviceHandleOverviewZh(flowTelemetry: AutoVoidFlowTelemetry) {
        // n comes from the capped sample list, so it shows at most 30 even when more devices were
        // scanned.
        val n = flowTelemetry.voidScannedDeviceSnSamples.size
        val head =
            "设备处理一览：预检对齐${flowTelemetry.parityMatchedDeviceCount}台，预检未对齐${flowTelemetry.parityNeedFullScanDeviceCount}台，" +
                "实际逐笔扫描${n}台，" +
                "VOID成功合计${flowTelemetry.voidSuccessCount}笔、失败${flowTelemetry.voidFailCount}笔。"
        // The field index is appended to the headline only when at least one detail list applies.
        val refs = buildDeviceDetailFieldRefsZh(flowTelemetry, n)
        flowTelemetry.deviceHandleOverviewZh = if (refs.isEmpty()) head else head + refs
    }

    /**
     * Each part shows listed lines over the total, e.g. 30 of 45 aligned devices gives (30/45条),
     * which shows when a list hit the cap.
     */
    private fun buildDeviceDetailFieldRefsZh(
        flowTelemetry: AutoVoidFlowTelemetry,
        scannedCount: Int
    ): String {
        val parts = mutableListOf<String>()
        if (flowTelemetry.parityMatchedDeviceCount > 0 || flowTelemetry.precheckAlignedDevicesZh.isNotEmpty()) {
            parts.add(
                "「预检对齐设备」(${flowTelemetry.precheckAlignedDevicesZh.size}/${flowTelemetry.parityMatchedDeviceCount}条)"
            )
        }
        if (
            flowTelemetry.parityNeedFullScanDeviceCount > 0 ||
            flowTelemetry.precheckNeedFullScanDevicesZh.isNotEmpty()
        ) {
            parts.add(
                "「预检未对齐需全量扫描设备」(${flowTelemetry.precheckNeedFullScanDevicesZh.size}/${flowTelemetry.parityNeedFullScanDeviceCount}条)"
            )
        }
        if (scannedCount > 0 || flowTelemetry.voidExecutedDevicesZh.isNotEmpty()) {
            parts.add(
                "「已执行逐笔扫描与VOID的设备」(${flowTelemetry.voidExecutedDevicesZh.size}/${scannedCount}条)"
            )
        } else if (flowTelemetry.parityNeedFullScanDeviceCount > 0) {
            parts.add(
                "「已执行逐笔扫描与VOID的设备」(0/${flowTelemetry.parityNeedFullScanDeviceCount}条，未进入扫描)"
            )
        }
        if (
            flowTelemetry.missingIpCount > 0 || flowTelemetry.devicesSkippedNoIpZh.isNotEmpty()
        ) {
            parts.add(
                "「预检未对齐但未扫描设备」(${flowTelemetry.devicesSkippedNoIpZh.size}/${flowTelemetry.missingIpCount}条)"
            )
        }
        // An empty string tells the caller to use the headline alone.
        if (parts.isEmpty()) return ""
        return "设备明细见字段：${parts.joinToString("、")}。"
    }

    /**
     * cacheHitCount here is the precheck IP cache size, not a count of devices with records.
     */
    private fun markFastPathAllMatchedTelemetry(flowTelemetry: AutoVoidFlowTelemetry, precheckIpCacheSize: Int) {
        flowTelemetry.decision = "fastPathAssumeParity"
        flowTelemetry.reason = "parityMatched"
        flowTelemetry.cacheHitCount = precheckIpCacheSize
    }

    private fun markContinueAfterPrecheckTelemetry(
        flowTelemetry: AutoVoidFlowTelemetry,
        paritySkippedFullScanSnSet: Set<String>
    ) {
        // A non-empty matched set means some devices can skip the scan; an empty one means every
        // device with records may be scanned.
        flowTelemetry.decision = if (paritySkippedFullScanSnSet.isNotEmpty()) {
            "partialFastPath"
        } else {
            "needFullAbnormalVoidScan"
        }
        flowTelemetry.reason = if (paritySkippedFullScanSnSet.isNotEmpty()) {
            "partialParityMatched"
        } else {
            "parityMismatchOrTerminalError"
        }
    }

    /**
     * Logs full counts but only the first 30 sorted SNs of each set.
     */
    private fun logPartialPrecheckResult(
        paritySkippedFullScanSnSet: Set<String>,
        parityNeedFullScanSnSet: Set<String>
    ) {
        LogUtils.d(
            UNIFIED_TAG,
            logMessage(
                "parity precheck partial: skip=${paritySkippedFullScanSnSet.size}" +
                    " fullScan=${parityNeedFullScanSnSet.size}" +
                    ", skipSnSamples=${takeDeviceSnSamples(paritySkippedFullScanSnSet)}" +
                    ", fullScanSnSamples=${takeDeviceSnSamples(parityNeedFullScanSnSet)}"
            )
        )
    }

    /**
     * The stage stays init until querySimpleRecords is set.
     */
    private fun markNoParityHintTelemetry(flowTelemetry: AutoVoidFlowTelemetry) {
        flowTelemetry.decision = "noParityHintDirectFullScan"
        flowTelemetry.reason = "noParityHint"
    }

    /**
     * Counts are per raw SN in deviceSnList, parity-matched devices included. Example: 4 devices,
     * 1 cached and 1 unresolved give cacheHitCount 1, fetchedCount 3 and missingIpCount 1.
     */
    private fun recordDeviceIpResolutionTelemetry(
        flowTelemetry: AutoVoidFlowTelemetry,
        deviceSnList: List<String>,
        precheckIpCache: Map<String, String>,
        deviceSnToIpMap: Map<String, String>
    ) {
        flowTelemetry.deviceCount = deviceSnList.size
        flowTelemetry.cacheHitCount = deviceSnList.count { sn ->
            val key = sn.trim()
            key.isNotEmpty() && !precheckIpCache[key].isNullOrEmpty()
        }
        // Looks up the trimmed SN, as the sample list below does.
        flowTelemetry.missingIpCount = deviceSnList.count { deviceSnToIpMap[it.trim()]?.trim().isNullOrEmpty() }
        // Counts every non-cached device as fetched, including those whose lookup found nothing or
        // failed.
        flowTelemetry.fetchedCount = (flowTelemetry.deviceCount - flowTelemetry.cacheHitCount).coerceAtLeast(0)
        flowTelemetry.missingIpDeviceSnSamples = deviceSnList
            .map { it.trim() }
            .filter { it.isNotEmpty() && deviceSnToIpMap[it]?.trim().isNullOrEmpty() }
            .sorted()
            .take(DEVICE_SN_SAMPLE_LIMIT)
    }

    /**
     * Only devices that got a task appear, trimmed and sorted.
     */
    private fun recordVoidScannedDeviceSnSamples(
        flowTelemetry: AutoVoidFlowTelemetry,
        deviceTasks: List<DeviceTask>
    ) {
        flowTelemetry.voidScannedDeviceSnSamples = deviceTasks
            .map { it.paxSn.trim() }
            .filter { it.isNotEmpty() }
            .sorted()
            .take(DEVICE_SN_SAMPLE_LIMIT)
    }

    /**
     * Counts raw SNs, so two raw values that trim to the same matched SN count twice.
     */
    private fun recordParitySkippedScanCount(
        flowTelemetry: AutoVoidFlowTelemetry,
        deviceSnList: List<String>,
        paritySkippedFullScanSnSet: Set<String>
    ) {
        flowTelemetry.paritySkippedFullScanDeviceCount = deviceSnList.count { deviceSn ->
            val normalized = deviceSn.trim()
            normalized.isNotEmpty() && paritySkippedFullScanSnSet.contains(normalized)
        }
    }

    /**
     * Sums the per-device results into the run's telemetry and returns the total successful voids.
     */
    private fun aggregateVoidResultsTelemetry(
        flowTelemetry: AutoVoidFlowTelemetry,
        deviceResultList: List<DeviceProcessResult>
    ): Int {
        val totalVoidCount = deviceResultList.sumOf { it.voidSuccessCount }
        flowTelemetry.voidCandidateCount = deviceResultList.sumOf { it.voidCandidateCount }
        flowTelemetry.voidSuccessCount = totalVoidCount
        flowTelemetry.voidFailCount = deviceResultList.sumOf { it.voidFailCount }
        flowTelemetry.offlineDeviceCount = deviceResultList.count { it.stoppedByUnknown }
        flowTelemetry.dbInsertCount = deviceResultList.sumOf { it.dbInsertCount }
        flowTelemetry.dbDuplicateCount = deviceResultList.sumOf { it.dbDuplicateCount }
        // Up to 3 offline SNs, in task order and not sorted.
        flowTelemetry.unknownDeviceSnSamples = deviceResultList
            .filter { it.stoppedByUnknown }
            .map { it.deviceSn }
            .take(3)
        flowTelemetry.failedTransIdSamples = deviceResultList
            .flatMap { it.failedTransIdSamples }
            .distinct()
            .take(5)
        flowTelemetry.firstVoidFailCode = deviceResultList.firstNotNullOfOrNull { it.firstVoidFailCode }
        flowTelemetry.firstVoidFailMsg = deviceResultList.firstNotNullOfOrNull { it.firstVoidFailMsg }
        // Reasons are de-duplicated across devices and capped at 50 entries; the trace list is
        // capped at 20.
        flowTelemetry.voidFailureReasonList = deviceResultList
            .flatMap { it.voidFailureReasons }
            .distinct()
            .take(50)
        flowTelemetry.queryUnknownTraceList = deviceResultList
            .mapNotNull { it.queryUnknownTrace }
            .take(20)
        flowTelemetry.voidExecutedDevicesZh = buildVoidExecutedZhLines(deviceResultList)
        return totalVoidCount
    }

    /**
     * The class name and at most 120 characters of the message are kept.
     */
    private fun recordFlowExceptionTelemetry(flowTelemetry: AutoVoidFlowTelemetry, e: Exception) {
        flowTelemetry.stage = "exception"
        flowTelemetry.exceptionType = e::class.java.simpleName
        flowTelemetry.exceptionMsg = e.message?.take(120).orEmpty()
    }

    /**
     * Order matters: the overview is filled in if no path built it, the end time is stamped, the
     * summary is always uploaded, and the failure digest follows only when
     * shouldUploadFailureDigest is true.
     */
    private fun flushFlowTelemetry(flowTelemetry: AutoVoidFlowTelemetry) {
        if (flowTelemetry.deviceHandleOverviewZh.isEmpty()) {
            buildDeviceHandleOverviewZh(flowTelemetry)
        }
        flowTelemetry.end()
        uploadAutoVoidLog(flowTelemetry.toSummaryMap())
        if (flowTelemetry.shouldUploadFailureDigest()) {
            uploadAutoVoidLog(flowTelemetry.toFailureDigestMap())
        }
    }

    /**
     * Works on a mutable copy, so the caller's map is not modified; the payload goes through
     * GsonUtil.jsonToString to LogReport.i under the PAY module.
     */
    private fun uploadAutoVoidLog(params: Map<String, Any?>) {
        val payload = params.toMutableMap().also {
            // Keeps an autoVoidId already in params; otherwise uses the field's value at upload time.
            it["autoVoidId"] = params["autoVoidId"] ?: uniqueAutoVoidId
        }
        LogReport.i(
            LogModuleEnum.PAY.descriptionZh,
            LogModuleEnum.PAY.descriptionEn,
            GsonUtil.jsonToString(payload),
            LogModuleEnum.PAY
        )
    }

    /**
     * 检查协程作用域是否活跃
     */
    fun isActive(): Boolean {
        // Turns false for good after exit(), since a cancelled scope cannot become active again.
        return coroutineScope.isActive
    }
    
    /**
     * 清理资源，取消所有协程
     */
    fun exit() {
        // Cancelling the scope makes a running flow throw CancellationException at its next
        // suspension point. No completeCallback fires, but its finally block still uploads the
        // telemetry; later calls are rejected as inactive.
        LogUtils.d(UNIFIED_TAG, logMessage("exit called, cleaning up resources"))
        // 取消所有协程
        coroutineScope.cancel()
        // 重置执行状态
        isExecuting.set(false)
    }

    /**
     * Mutable record of one run, created in the launch coroutine and written only there;
     * processDevice returns values instead of touching it.
     */
    private class AutoVoidFlowTelemetry(
        val autoVoidId: String,
        val hasParityHint: Boolean,
        var snapshotCount: Int
    ) {
        /**
         * Taken at construction; endTs equals startTs until end() is called, so durationMs is 0
         * before that.
         */
        val startTs = System.currentTimeMillis()
        var endTs = startTs
        var stage = "init"
        var decision = "unknown"
        var reason = ""
        var simpleRecordCount = 0
        var paxRecordCount = 0
        var deviceCount = 0
        var parityMatchedDeviceCount = 0
        var parityNeedFullScanDeviceCount = 0
        var paritySkippedFullScanDeviceCount = 0
        var parityMatchedDeviceSnSamples: List<String> = emptyList()
        var parityNeedFullScanDeviceSnSamples: List<String> = emptyList()
        var voidScannedDeviceSnSamples: List<String> = emptyList()
        var missingIpDeviceSnSamples: List<String> = emptyList()
        var precheckAlignedDevicesZh: List<String> = emptyList()
        var precheckNeedFullScanDevicesZh: List<String> = emptyList()
        var voidExecutedDevicesZh: List<String> = emptyList()
        var devicesSkippedNoIpZh: List<String> = emptyList()
        var deviceHandleOverviewZh: String = ""
        var cacheHitCount = 0
        var fetchedCount = 0
        var missingIpCount = 0
        var voidCandidateCount = 0
        var voidSuccessCount = 0
        var voidFailCount = 0
        var offlineDeviceCount = 0
        var dbInsertCount = 0
        var dbDuplicateCount = 0
        var exceptionType = ""
        var exceptionMsg = ""
        var failedTransIdSamples: List<String> = emptyList()
        var unknownDeviceSnSamples: List<String> = emptyList()
        var firstVoidFailCode: String? = null
        var firstVoidFailMsg: String? = null
        var voidFailureReasonList: List<String> = emptyList()
        var queryUnknownTraceList: List<String> = emptyList()

        /**
         * Called by flushFlowTelemetry just before building the maps.
         */
        fun end() {
            endTs = System.currentTimeMillis()
        }

        /**
         * Labels are resolved when called, so they reflect the final decision, reason and stage.
         */
        fun toSummaryMap(): Map<String, Any> {
            val zh = resolveZhLabels()
            return buildSummaryReportMap(zh)
        }

        /**
         * The digest is sent when any of the four failure signals is set; a run with none of them
         * uploads only the summary.
         */
        fun shouldUploadFailureDigest(): Boolean {
            return exceptionType.isNotEmpty() ||
                voidFailCount > 0 ||
                missingIpCount > 0 ||
                offlineDeviceCount > 0
        }

        fun toFailureDigestMap(): Map<String, Any> {
            val zh = resolveZhLabels()
            return buildFailureDigestReportMap(zh)
        }

        /** 集中计算中文标签 */
        private fun resolveZhLabels(): TelemetryZhLabels {
            // The three labels are computed once and shared by the summary line and the maps.
            return TelemetryZhLabels(
                decisionZh = decisionZh(decision),
                reasonZh = reasonZh(reason),
                stageZh = stageZh(stage)
            )
        }

        /** 组装摘要日志 Map，供 [toSummaryMap] 使用 */
        private fun buildSummaryReportMap(zh: TelemetryZhLabels): Map<String, Any> {
            // linkedMapOf keeps insertion order, so fields are serialized in the order listed
            // here.
            return linkedMapOf(
                "scene" to "autoVoidFlowSummary",
                "autoVoidId" to autoVoidId,
                "startTs" to startTs,
                "endTs" to endTs,
                "durationMs" to (endTs - startTs),
                "summaryZh" to buildSummaryZh(zh),
                "设备处理一览" to deviceHandleOverviewZh,
                "预检对齐设备" to precheckAlignedDevicesZh,
                "预检未对齐需全量扫描设备" to precheckNeedFullScanDevicesZh,
                "已执行逐笔扫描与VOID的设备" to voidExecutedDevicesZh,
                "预检未对齐但未扫描设备" to devicesSkippedNoIpZh,
                "hasParityHint" to hasParityHint,
                "snapshotCount" to snapshotCount,
                "decision" to decision,
                "decisionZh" to zh.decisionZh,
                "reason" to reason,
                "reasonZh" to zh.reasonZh,
                "stage" to stage,
                "stageZh" to zh.stageZh,
                "simpleRecordCount" to simpleRecordCount,
                "paxRecordCount" to paxRecordCount,
                "deviceCount" to deviceCount,
                "parityMatchedDeviceCount" to parityMatchedDeviceCount,
                "parityNeedFullScanDeviceCount" to parityNeedFullScanDeviceCount,
                "paritySkippedFullScanDeviceCount" to paritySkippedFullScanDeviceCount,
                "parityMatchedDeviceSnSamples" to parityMatchedDeviceSnSamples,
                "parityNeedFullScanDeviceSnSamples" to parityNeedFullScanDeviceSnSamples,
                "voidScannedDeviceSnSamples" to voidScannedDeviceSnSamples,
                "missingIpDeviceSnSamples" to missingIpDeviceSnSamples,
                "cacheHitCount" to cacheHitCount,
                "fetchedCount" to fetchedCount,
                "missingIpCount" to missingIpCount,
                "offlineDeviceCount" to offlineDeviceCount,
                "voidCandidateCount" to voidCandidateCount,
                "voidSuccessCount" to voidSuccessCount,
                "voidFailCount" to voidFailCount,
                "voidFailureReasonCount" to voidFailureReasonList.size,
                "dbInsertCount" to dbInsertCount,
                "dbDuplicateCount" to dbDuplicateCount,
                "exceptionType" to exceptionType,
                "exceptionMsg" to exceptionMsg,
                "quickDiagnosisZh" to quickDiagnosisZh()
            )
        }

        /** 组装失败摘要日志 Map，供 [toFailureDigestMap] 使用 */
        private fun buildFailureDigestReportMap(zh: TelemetryZhLabels): Map<String, Any> {
            // A smaller map with the diagnosis fields, uploaded as a second log entry with its own
            // scene.
            return linkedMapOf(
                "scene" to "autoVoidFlowFailureDigest",
                "autoVoidId" to autoVoidId,
                "decision" to decision,
                "decisionZh" to zh.decisionZh,
                "reason" to reason,
                "reasonZh" to zh.reasonZh,
                "stage" to stage,
                "stageZh" to zh.stageZh,
                "summaryZh" to buildSummaryZh(zh),
                "设备处理一览" to deviceHandleOverviewZh,
                "预检对齐设备" to precheckAlignedDevicesZh,
                "预检未对齐需全量扫描设备" to precheckNeedFullScanDevicesZh,
                "已执行逐笔扫描与VOID的设备" to voidExecutedDevicesZh,
                "预检未对齐但未扫描设备" to devicesSkippedNoIpZh,
                "voidFailCount" to voidFailCount,
                "missingIpCount" to missingIpCount,
                "missingIpDeviceSnSamples" to missingIpDeviceSnSamples,
                "offlineDeviceCount" to offlineDeviceCount,
                "parityMatchedDeviceSnSamples" to parityMatchedDeviceSnSamples,
                "parityNeedFullScanDeviceSnSamples" to parityNeedFullScanDeviceSnSamples,
                "voidScannedDeviceSnSamples" to voidScannedDeviceSnSamples,
                "firstVoidFailCode" to (firstVoidFailCode ?: ""),
                "firstVoidFailMsg" to (firstVoidFailMsg ?: ""),
                "voidFailureReasons" to voidFailureReasonList,
                "failedTransIdSamples" to failedTransIdSamples,
                "unknownDeviceSnSamples" to unknownDeviceSnSamples,
                "queryUnknownTraceList" to queryUnknownTraceList,
                "exceptionType" to exceptionType,
                "exceptionMsg" to exceptionMsg,
                "quickDiagnosisZh" to quickDiagnosisZh()
            )
        }

        private fun buildSummaryZh(zh: TelemetryZhLabels): String {
            // Takes the overview's first line; the overviews built in this class contain no
            // newline, so the whole overview is appended.
            val lineOne = deviceHandleOverviewZh.trim().takeIf { it.isNotEmpty() }?.substringBefore('\n')?.trim().orEmpty()
            return if (lineOne.isNotEmpty()) {
                "自动VOID流程结果：${zh.decisionZh}；原因：${zh.reasonZh}；阶段：${zh.stageZh}。$lineOne"
            } else {
                "自动VOID流程结果：${zh.decisionZh}；原因：${zh.reasonZh}；阶段：${zh.stageZh}。"
            }
        }

        /**
         * The checks run in order, so an exception wins over everything. The three precheck
         * decisions come next, which means void failures, offline devices and missing IPs reach
         * their own hints only after a noParityHint decision or earlier exits.
         */
        private fun quickDiagnosisZh(): String {
            return when {
                exceptionType.isNotEmpty() ->
                    "流程发生异常，优先查看 exceptionType/exceptionMsg，并核对当前阶段 stageZh。"
                decision == "partialFastPath" ||
                    decision == "fastPathAssumeParity" ||
                    decision == "needFullAbnormalVoidScan" ->
                    "「设备处理一览」为统计与字段索引；各台设备中文说明见「预检对齐设备」「预检未对齐需全量扫描设备」" +
                        "「已执行逐笔扫描与VOID的设备」「预检未对齐但未扫描设备」。"
                voidFailCount > 0 ->
                    "存在 VOID 失败，先看 voidFailureReasons（全部失败原因）和 failedTransIdSamples。"
                offlineDeviceCount > 0 ->
                    "有设备连续查询 Unknown，疑似离线或网络不稳定，先看 queryUnknownTraceList 与 unknownDeviceSnSamples。"
                missingIpCount > 0 ->
                    "存在设备未解析到 IP，建议先核对支付设备列表与设备在线状态。"
                else ->
                    "流程无明显异常，可结合 decisionZh/reasonZh 与计数字段判断是否符合预期。"
            }
        }

        /**
         * An unknown raw value is echoed in parentheses instead of being dropped.
         */
        private fun decisionZh(raw: String): String = when (raw) {
            "partialFastPath" -> "部分设备预检一致，仅对其余设备全量扫描"
            "fastPathAssumeParity" -> "快路径命中，认为终端与业务一致"
            "needFullAbnormalVoidScan" -> "快路径未命中，进入全量扫描"
            "noParityHintDirectFullScan" -> "缺少预检快照，直接全量扫描"
            "skipFullScanByEmptySnapshots" -> "快照为空，跳过全量扫描"
            "unknown" -> "未得到明确决策"
            else -> "未知决策($raw)"
        }

        /**
         * An empty reason maps to its own label; any unknown value is echoed in parentheses.
         */
        private fun reasonZh(raw: String): String = when (raw) {
            "parityMatched" -> "预检比对一致"
            "partialParityMatched" -> "部分设备预检一致"
            "parityMismatchOrTerminalError" -> "预检不一致或终端侧查询失败"
            "noParityHint" -> "未传入预检快照"
            "emptySnapshots" -> "预检快照为空"
            "querySimplePaymentRecordFromLocalFailed" -> "查询本地简略支付记录失败"
            "noValidPaymentRecords" -> "没有可处理的支付记录"
            "noPaxPaymentRecords" -> "没有 PAX 支付记录"
            "noDeviceWithIp" -> "设备未匹配到可用 IP"
            "" -> "无补充原因"
            else -> "未知原因($raw)"
        }

        /**
         * Covers every stage value set in this class; anything else is echoed in parentheses.
         */
        private fun stageZh(raw: String): String = when (raw) {
            "init" -> "初始化"
            "precheck" -> "预检比对"
            "querySimpleRecords" -> "查询简略支付记录"
            "filterPaxRecords" -> "筛选 PAX 记录"
            "resolveDeviceIp" -> "解析设备 IP"
            "voidTransactions" -> "执行 VOID"
            "exception" -> "异常处理中"
            else -> "未知阶段($raw)"
        }

        /** 与 [decisionZh]/[reasonZh]/[stageZh] 对应的中文标签一组 */
        private data class TelemetryZhLabels(
            val decisionZh: String,
            val reasonZh: String,
            val stageZh: String
        )
    }

    /**
     * paxSn keeps the raw, untrimmed serial from the records; paxIp is the resolved, non-blank
     * address.
     */
    internal data class DeviceTask(
        val paxSn: String,
        val paxIp: String
    )

    /**
     * 交易查询结果
     */
    internal sealed class QueryResult {
        /**
         * Unknown does not end the scan on its own; three Unknown results in a row, or one
         * NotExists, do.
         */
        object Unknown : QueryResult()
        data class Exists(val cardResult: CardResultBean) : QueryResult()
        object NotExists : QueryResult()
    }

    /**
     * Per-device outcome returned by processDevice; voidFailCount always equals voidCandidateCount
     * minus voidSuccessCount.
     */
    internal data class DeviceProcessResult(
        val deviceSn: String,
        val voidCandidateCount: Int,
        val voidSuccessCount: Int,
        val voidFailCount: Int,
        val stoppedByUnknown: Boolean,
        val dbInsertCount: Int = 0,
        val dbDuplicateCount: Int = 0,
        val failedTransIdSamples: List<String> = emptyList(),
        val firstVoidFailCode: String? = null,
        val firstVoidFailMsg: String? = null,
        val voidFailureReasons: List<String> = emptyList(),
        val queryUnknownTrace: String? = null
    )

    /**
     * Both counts default to 0, which is the value used when no void succeeded.
     */
    internal data class DbSaveResult(val insertCount: Int = 0, val duplicateCount: Int = 0)

    /**
     * success is never null here; a null from the terminal callback has already been turned into
     * false.
     */
    internal data class VoidAttemptResult(val success: Boolean, val code: String? = null, val msg: String? = null)
}
