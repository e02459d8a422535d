/*
 * Checks, per payment device, whether the totals built from business payment records match the
 * totals the terminal reports, so that devices that agree can skip a full per-transaction scan.
 * buildHintFromMergedRecords folds records into one count-and-amount snapshot per platform and
 * device. evaluateFastPath groups those snapshots by platform and picks an adapter for each
 * platform, preferring a runtime-installed one over a built-in one. It then resolves device IPs
 * once per platform, fetches terminal totals per device and sorts every device into matched or
 * needing a full scan. A missing adapter, unreadable terminal totals or an unparsable business
 * amount sends that device to a full scan instead of failing the call.
 */
package com.evrivex.order.order.batchparity

import com.evrivex.common.model.BatchParityEvaluateResult
import com.evrivex.common.model.BatchParityHint
import com.evrivex.common.model.DeviceBatchParitySnapshot
import com.evrivex.common.model.DeviceParityPrecheckEntry
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.utils.payment.PlatformType
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap

private const val PARITY_LOG_PREFIX = "[BatchParityPrecheck]"

/**
 * 分批前：按设备维度将业务库聚合与终端 `LOCALTOTAL` 做轻量校对；一致者跳过全量扫描，不一致或异常时回退全量。
 *
 * 各支付平台通过 [BatchParityTerminalAdapter] 提供终端汇总数据。
 */
object BatchParityPrecheck {

    /** 默认参与分批校对的平台。 */
    val DEFAULT_PLATFORMS_FOR_BATCH_PARITY: Set<Int> = setOf(PlatformType.PAX.value)

    /**
     * CODE_PAY has an adapter here but is not in the default platform set, so its snapshots exist
     * only when a caller passes it in platformTypes.
     */
    private val builtInTerminalAdapters: Map<Int, BatchParityTerminalAdapter> = mapOf(
        PlatformType.PAX.value to PaxBatchParityTerminalAdapter,
        PlatformType.CODE_PAY.value to CodePayBatchParityTerminalAdapter,
    )

    /**
     * Shared by every caller of this object and keyed by platform type, so an installed adapter
     * affects all later evaluations.
     */
    private val terminalAdapterOverrides = ConcurrentHashMap<Int, BatchParityTerminalAdapter>()

    /** 接入新支付平台时调用，可覆盖内置适配器 */
    fun installBatchParityTerminalAdapter(adapter: BatchParityTerminalAdapter) {
        // The key comes from the adapter itself, and a second install for the same platform
        // replaces the first.
        terminalAdapterOverrides[adapter.platformType] = adapter
    }

    /**
     * An override always wins over the built-in adapter, and a null result makes evaluateFastPath
     * mark that platform's devices for a full scan.
     */
    private fun terminalAdapterFor(platformType: Int): BatchParityTerminalAdapter? =
        terminalAdapterOverrides[platformType] ?: builtInTerminalAdapters[platformType]

    /**
     * 按设备聚合分批总额（退款记负、跳过已作废记录及其引用的原单），
     * 仅统计 [platformTypes] 中的平台（默认 Pax）。
     */
    fun buildHintFromMergedRecords(
        paymentRecords: List<PaymentRecordCompact>,
        batchTimeMillis: Long,
        platformTypes: Set<Int> = DEFAULT_PLATFORMS_FOR_BATCH_PARITY,
    ): BatchParityHint {
        if (paymentRecords.isEmpty()) {
            return BatchParityHint(emptyList(), batchTimeMillis)
        }

        // First pass: collect the origin IDs of in-scope void records, so that both the void and
        // the record it cancels are left out. For example, sale A plus void V with originRecordId
        // A contributes nothing.
        val voidedTargetIds = paymentRecords
            .asSequence()
            .filter { it.paymentPlatformType in platformTypes && it.isVoid() }
            .mapNotNull { voidOriginTargetRecordId(it) }
            .toHashSet()

        // Insertion order is kept, so snapshots follow the order in which each device first
        // appears in the input.
        val agg = LinkedHashMap<String, AggHolder>()
        for (record in paymentRecords) {
            if (record.paymentPlatformType !in platformTypes) continue
            val id = stablePaymentRecordId(record)
            // Records without a stable ID are never counted, and this includes PosPR records that
            // lack an orderRecordId.
            if (id.isEmpty() || record.isVoid() || voidedTargetIds.contains(id)) continue
            // The trimmed serial is used both in the key and in the snapshot, and records with a
            // blank serial are dropped.
            val deviceSn = record.cardDeviceSN?.trim().orEmpty()
            if (deviceSn.isEmpty()) continue
            val platformType = record.paymentPlatformType
            val key = parityAggregationKey(platformType, deviceSn)
            val holder = agg.getOrPut(key) { AggHolder() }
            holder.txnCount++
            val delta = if (record.isRefund()) record.totalAmount.negate() else record.totalAmount
            holder.amountSum = holder.amountSum + delta
            holder.platformType = platformType
            holder.deviceSn = deviceSn
        }

        val snapshots = agg.values.map { h ->
            DeviceBatchParitySnapshot(
                platformType = h.platformType,
                deviceSn = h.deviceSn,
                txnCount = h.txnCount,
                totalAmountMoney = h.amountSum.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(),
            )
        }
        return BatchParityHint(snapshots, batchTimeMillis)
    }

    /**
     * @param onResolvedIps 各平台解析到的 deviceSN → IP
     */
    suspend fun evaluateFastPath(
        hint: BatchParityHint,
        onResolvedIps: ((platformType: Int, sn2Ip: Map<String, String?>) -> Unit)? = null,
    ): BatchParityEvaluateResult {
        // An empty hint counts as all matched, with empty device sets and no entries.
        if (hint.snapshots.isEmpty()) {
            LogUtils.d("AutoVoidFlow", "$PARITY_LOG_PREFIX no snapshots, fast path")
            return BatchParityEvaluateResult(allMatched = true)
        }

        val matchedSns = mutableSetOf<String>()
        val needFullScanSns = mutableSetOf<String>()
        val deviceOutcomes = mutableListOf<DeviceParityPrecheckEntry>()

        // Grouping lets IP resolution run once per platform rather than once per device.
        val byPlatform = hint.snapshots.groupBy { it.platformType }
        for ((platformType, snapshots) in byPlatform) {
            val adapter = terminalAdapterFor(platformType)
            if (adapter == null) {
                LogUtils.w(
                    "AutoVoidFlow",
                    "$PARITY_LOG_PREFIX no adapter for platform=$platformType, full scan for ${snapshots.size} device(s)",
                )
                // Snapshots with a blank serial produce no entry and appear in neither set.
                snapshots.forEach { snap ->
                    val sn = snap.deviceSn.trim()
                    if (sn.isEmpty()) return@forEach
                    needFullScanSns.add(sn)
                    deviceOutcomes.add(
                        DeviceParityPrecheckEntry(
                            deviceSn = sn,
                            aligned = false,
                            summaryZh = "平台${platformType}暂无预检适配器，需逐笔全量扫描",
                        ),
                    )
                }
                continue
            }

            // Trimmed, non-blank, de-duplicated serials are passed to resolveDeviceIps.
            val normalizedSns = snapshots
                .map { it.deviceSn.trim() }
                .filter { it.isNotEmpty() }
                .toSet()

            val sn2Ip = adapter.resolveDeviceIps(normalizedSns)
            // The callback runs once per platform, right after IP resolution and before any
            // terminal fetch, whatever the later per-device outcomes are.
            onResolvedIps?.invoke(platformType, sn2Ip)

            snapshots.forEach { snap ->
                val sn = snap.deviceSn.trim()
                if (sn.isEmpty()) return@forEach
                // A missing or blank IP reaches the adapter as null.
                val ip = sn2Ip[sn]?.trim()?.ifEmpty { null }

                // Terminal totals are fetched one device after another within this suspend call.
                val terminalTotals = adapter.fetchTerminalTotals(sn, ip)
                if (terminalTotals == null) {
                    LogUtils.w(
                        "AutoVoidFlow",
                        "$PARITY_LOG_PREFIX no terminal totals platform=$platformType sn=$sn, full scan this device",
                    )
                    needFullScanSns.add(sn)
                    deviceOutcomes.add(
                        DeviceParityPrecheckEntry(
                            deviceSn = sn,
                            aligned = false,
                            summaryZh = "无法读取终端LOCALTOTAL汇总，需逐笔全量扫描",
                        ),
                    )
                    return@forEach
                }

                // A blank amount string parses as 0.00, while text that is not a number yields
                // null.
                val bizTotal = parseAmountStrict(snap.totalAmountMoney)
                if (bizTotal == null) {
                    LogUtils.w(
                        "AutoVoidFlow",
                        "$PARITY_LOG_PREFIX bad biz amount sn=$sn, full scan this device",
                    )
                    needFullScanSns.add(sn)
                    deviceOutcomes.add(
                        DeviceParityPrecheckEntry(
                            deviceSn = sn,
                            aligned = false,
                            summaryZh = "业务侧金额格式异常，需逐笔全量扫描",
                        ),
                    )
                    return@forEach
                }

                val termAmt = terminalTotals.totalAmountDollars.setScale(2, RoundingMode.HALF_UP)
                val bizAmt = bizTotal.setScale(2, RoundingMode.HALF_UP)
                // Both amounts are scaled to two decimals, and compareTo ignores scale, so a
                // business "12.5" and a terminal 12.499 both become 12.50 and match, provided the
                // counts are also equal.
                val ok = terminalTotals.transactionCount == snap.txnCount && termAmt.compareTo(bizAmt) == 0

                if (ok) {
                    LogUtils.d(
                        "AutoVoidFlow",
                        "$PARITY_LOG_PREFIX matched platform=$platformType sn=$sn, skip full scan for this device",
                    )
                    matchedSns.add(sn)
                    deviceOutcomes.add(
                        DeviceParityPrecheckEntry(
                            deviceSn = sn,
                            aligned = true,
                            summaryZh = "业务${snap.txnCount}笔/${bizAmt}元与终端LOCALTOTAL一致，跳过逐笔扫描",
                        ),
                    )
                } else {
                    LogUtils.w(
                        "AutoVoidFlow",
                        "$PARITY_LOG_PREFIX mismatch platform=$platformType sn=$sn " +
                            "biz count=${snap.txnCount} amt=$bizAmt vs term count=${terminalTotals.transactionCount} amt=$termAmt, full scan this device",
                    )
                    needFullScanSns.add(sn)
                    deviceOutcomes.add(
                        DeviceParityPrecheckEntry(
                            deviceSn = sn,
                            aligned = false,
                            summaryZh = buildString {
                                append("汇总不一致：业务${snap.txnCount}笔/")
                                append(bizAmt)
                                append("元，终端")
                                append(terminalTotals.transactionCount)
                                append("笔/")
                                append(termAmt)
                                append("元，需逐笔全量扫描")
                            },
                        ),
                    )
                }
            }
        }

        // The sets are keyed by serial alone, so a serial seen under two platforms can land in
        // both sets. Any full-scan entry makes allMatched false.
        val allMatched = needFullScanSns.isEmpty()
        if (allMatched) {
            LogUtils.d("AutoVoidFlow", "$PARITY_LOG_PREFIX all devices matched terminal, fast path")
        } else {
            LogUtils.d(
                "AutoVoidFlow",
                "$PARITY_LOG_PREFIX partial: matched=${matchedSns.size} needFullScan=${needFullScanSns.size}",
            )
        }
        return BatchParityEvaluateResult(
            allMatched = allMatched,
            matchedDeviceSns = matchedSns,
            needFullScanDeviceSns = needFullScanSns,
            devicePrecheckEntries = deviceOutcomes,
        )
    }

    /**
     * A control character joins the platform number and the serial so that each pair forms its own
     * map key.
     */
    private fun parityAggregationKey(platformType: Int, deviceSn: String): String = "$platformType\u0001$deviceSn"

    /** 记录的稳定 ID（去首尾空白，缺失时为空串） */
    private fun stablePaymentRecordId(record: PaymentRecordCompact): String = when (record) {
        is PaymentRecordCompact.OnlinePR -> record.paymentRecord.id.trim()
        is PaymentRecordCompact.PosPR -> record.paymentRecord.orderRecordId?.trim().orEmpty()
    }

    /**
     * Only PosPR records carry an origin ID, and a blank origin becomes null so that mapNotNull
     * drops it.
     */
    private fun voidOriginTargetRecordId(record: PaymentRecordCompact): String? {
        val origin = when (record) {
            is PaymentRecordCompact.OnlinePR -> null
            is PaymentRecordCompact.PosPR -> record.paymentRecord.originRecordId
        }?.trim().orEmpty()
        return origin.ifEmpty { null }
    }

    /** 空值返回 0.00；格式错误返回 null（回退全量） */
    private fun parseAmountStrict(raw: String?): BigDecimal? {
        // Snapshots built by buildHintFromMergedRecords always carry a string, so this branch only
        // handles blank input.
        if (raw.isNullOrBlank()) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP)
        }
        return try {
            // Any BigDecimal syntax is accepted, including exponent forms; whitespace is trimmed
            // first.
            BigDecimal(raw.trim())
        } catch (e: NumberFormatException) {
            null
        }
    }

    /**
     * Mutable accumulator for one aggregation key. platformType and deviceSn are rewritten with
     * the same values for each record that shares the key.
     */
    private class AggHolder(
        var platformType: Int = 0,
        var txnCount: Int = 0,
        var deviceSn: String = "",
        var amountSum: BigDecimal = BigDecimal.ZERO,
    )
}
