/*
 * Scans one payment device's transactions by sequential reference number, voids those not yet
 * known, and reports a per-device summary. run first queries through the voider until a number
 * does not exist, three unknown results arrive in a row, or the scope stops being active. Each
 * found transaction with a non-empty transId outside knownTransIds becomes a VoidTask. It then
 * voids the tasks in discovery order, tallies outcomes, and saves all success logs in one batch at
 * the end. The AbnormalPayVoider supplies the query, void, save, failure formatting and trace
 * building.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.common.model.VoidTask
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.order.ui.common.AbnormalPayVoider.DeviceProcessResult
import com.evrivex.order.order.ui.common.AbnormalPayVoider.DeviceTask
import com.evrivex.order.order.ui.common.AbnormalPayVoider.QueryResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class DeviceVoidProcessor(
    private val deviceTask: DeviceTask,
    private val voider: AbnormalPayVoider,
    private val knownTransIds: Set<String>
) {
    suspend fun run(scope: CoroutineScope): DeviceProcessResult {
        val ip = deviceTask.paxIp
        val tasks = mutableListOf<VoidTask>()
        var deviceOfflineSuspected = false
        val suspectedFailedIds = mutableListOf<String>()

        run {
            // Reference numbers are queried as decimal strings 1, 2, 3 and so on, with no upper
            // bound other than the stop conditions below.
            var idInPax = 1
            // Reset on every Exists result, so only an unbroken run of Unknown results counts; for
            // example Unknown, Exists, Unknown, Unknown never reaches 3.
            var consecutiveUnknown = 0
            while (scope.isActive) {
                when (val result = voider.queryTransactionByRefNum(ip, idInPax.toString())) {
                    is QueryResult.NotExists -> {
                        logD("stopped querying at idInPax=$idInPax (transaction not exists)")
                        break
                    }

                    is QueryResult.Unknown -> {
                        // Keeps at most the first 20 unknown reference numbers for the trace,
                        // while the consecutive count goes on past that cap.
                        if (suspectedFailedIds.size < 20) {
                            suspectedFailedIds.add(idInPax.toString())
                        }
                        consecutiveUnknown++
                        LogUtils.w(
                            "AutoVoidFlow",
                            AbnormalPayVoider.logMessage(
                                "continuous transaction query failed or unknown: idInPax=$idInPax, consecutiveUnknownCount=$consecutiveUnknown"
                            )
                        )
                        // Stops at the third Unknown in a row; for example Unknown at 4, 5 and 6
                        // breaks with 6 as the last queried number, and the flag marks the device
                        // as possibly offline in the summary and trace.
                        if (consecutiveUnknown >= 3) {
                            deviceOfflineSuspected = true
                            LogUtils.w(
                                "AutoVoidFlow",
                                AbnormalPayVoider.logMessage(
                                    "stopped querying at idInPax=$idInPax (3 consecutive unknown results, device appears offline)"
                                )
                            )
                            break
                        }
                        // An isolated Unknown does not stop the scan; that number is skipped, so
                        // any transaction behind it is not voided in this run.
                        idInPax++
                    }

                    is QueryResult.Exists -> {
                        consecutiveUnknown = 0
                        val transId = result.cardResult.transId
                        // A transaction with a null or empty transId is only logged and never
                        // becomes a task, but the scan still moves to the next number.
                        if (transId.isNullOrEmpty()) {
                            LogUtils.w(
                                "AutoVoidFlow",
                                AbnormalPayVoider.logMessage("continuous transaction has no transId: idInPax=$idInPax")
                            )
                        } else if (transId !in knownTransIds) {
                            // Each task carries the query's card result together with the device
                            // IP, device SN and reference number for the void call.
                            tasks.add(
                                VoidTask(
                                    ip,
                                    deviceTask.paxSn,
                                    idInPax.toString(),
                                    transId,
                                    result.cardResult
                                )
                            )
                            logD("found continuous transaction: idInPax=$idInPax, transId=$transId")
                        } else {
                            logD("continuous transaction transId=$transId already in known list, skip")
                        }
                        idInPax++
                    }
                }
            }
        }

        // Tasks found before the device went quiet are still voided below; the flag only adds this
        // warning and is carried into the result.
        if (deviceOfflineSuspected) {
            LogUtils.w(
                "AutoVoidFlow",
                AbnormalPayVoider.logMessage(
                    "deviceSn=${deviceTask.paxSn} appears offline, skipped remaining queries to avoid timeout"
                )
            )

        }

        var successCount = 0
        var failCount = 0
        var firstFailCode: String? = null
        var firstFailMsg: String? = null
        var insertCount = 0
        var duplicateCount = 0
        val failedTransIds = mutableListOf<String>()
        // A linked set keeps distinct reason strings in first-seen order, so identical reasons
        // from repeated failures appear once.
        val failReasons = linkedSetOf<String>()
        // Pairs each voided task with the wall-clock time of its success, held for a single batch
        // save after the loop.
        val successLogs = mutableListOf<Pair<VoidTask, Long>>()

        for (task in tasks) {
            // On cancellation, partial counts are returned. Success logs are not saved, so insert
            // and duplicate counts stay 0, and reasons are empty and trace is null.
            if (!scope.isActive) {
                return DeviceProcessResult(
                    deviceTask.paxSn,
                    tasks.size,
                    successCount,
                    failCount,
                    deviceOfflineSuspected,
                    insertCount,
                    duplicateCount,
                    failedTransIds,
                    firstFailCode,
                    firstFailMsg,
                    emptyList(),
                    null
                )
            }
            // Voids run one after another, so a slow response delays every later task on this
            // device.
            val response = voider.voidSingleTransaction(task)
            if (response.success) {
                successCount++
                successLogs.add(task to System.currentTimeMillis())
                LogUtils.d(
                    "AutoVoidFlow",
                    AbnormalPayVoider.logMessage("voided transaction: idInPax=${task.idInPax}, transId=${task.transId}")
                )
            } else {
                // The code keeps the first non-null value and the message the first non-empty one,
                // possibly from different failures; for example failures (null, "timeout") then
                // ("E2", "x") give code E2 and message timeout, the message cut to 120 characters.
                failCount++
                if (firstFailCode == null) {
                    firstFailCode = response.code
                }
                if (firstFailMsg.isNullOrEmpty()) {
                    firstFailMsg = response.msg?.take(120)
                }
                failReasons += voider.formatVoidFailureReason(response.code, response.msg)
                // Only the first five failed transIds are listed, while failCount counts every
                // failure.
                if (failedTransIds.size < 5) {
                    failedTransIds.add(task.transId)
                }
                LogUtils.e(
                    "AutoVoidFlow",
                    AbnormalPayVoider.logMessage("void failed: idInPax=${task.idInPax}, transId=${task.transId}")
                )
            }
        }

        // With no successes the save is skipped and insertCount and duplicateCount stay 0.
        if (successLogs.isNotEmpty()) {
            val saveResult = voider.saveVoidSuccessLogsBatch(successLogs)
            insertCount = saveResult.insertCount
            duplicateCount = saveResult.duplicateCount
        }

        logD("deviceSn=${deviceTask.paxSn}, total void tasks=${tasks.size}, success=$successCount")
        // The trace is built from the capped unknown numbers and the offline flag, and failReasons
        // is copied to a list in first-seen order.
        return DeviceProcessResult(
            deviceTask.paxSn,
            tasks.size,
            successCount,
            failCount,
            deviceOfflineSuspected,
            insertCount,
            duplicateCount,
            failedTransIds,
            firstFailCode,
            firstFailMsg,
            failReasons.toList(),
            voider.buildQueryUnknownTrace(deviceTask.paxSn, suspectedFailedIds, deviceOfflineSuspected)
        )
    }

    /**
     * Debug logs use the same AutoVoidFlow tag and shared message format as the warnings above.
     */
    private fun logD(msg: String) {
        LogUtils.d("AutoVoidFlow", AbnormalPayVoider.logMessage(msg))
    }
}
