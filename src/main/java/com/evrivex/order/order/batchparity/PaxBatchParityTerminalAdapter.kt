/*
 * Reads PAX terminal totals. IPs come from device list type 1, then fetchTerminalTotals queries
 * that IP's local total summary for all EDC types and adds the credit and debit counts and
 * amounts. A blank IP, a failed query or an unparseable count gives null, never partial totals.
 */
package com.evrivex.order.order.batchparity

import com.evrivex.order.common.data.BD100
import com.evrivex.order.utils.payment.PaxLocalTotalSummary
import com.evrivex.order.utils.payment.PayPAXUtils
import com.evrivex.order.utils.payment.PlatformType
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** PAX Local Total 查询的 EDC 类型参数：0 表示全部 */
private const val PAX_LOCAL_TOTAL_EDC_ALL = 0

/** PAX：按卡机 IP 直连查询；[resolveDeviceIps] 先拉一次列表再按 SN 过滤 */
object PaxBatchParityTerminalAdapter : BatchParityTerminalAdapter {
    override val platformType: Int = PlatformType.PAX.value

    override val paymentDeviceListType: Int = 1

    override suspend fun resolveDeviceIps(deviceSns: Set<String>): Map<String, String?> =
        resolvePaymentDeviceIpsByListType(paymentDeviceListType, deviceSns)

    override suspend fun fetchTerminalTotals(deviceSn: String, ip: String?): TerminalParityTotals? {
        val terminalIp = ip?.trim().orEmpty()
        if (terminalIp.isEmpty()) {
            return null
        }
        val summary = queryLocalTotalReport(terminalIp) ?: return null
        val parsed = terminalCreditPlusDebitCountAndAmount(summary) ?: return null
        return TerminalParityTotals(parsed.first, parsed.second)
    }

    /**
     * Wraps the callback query as a suspend call. Only success == true with a non-null summary
     * yields a result, so a null flag counts as failure.
     */
    private suspend fun queryLocalTotalReport(ip: String): PaxLocalTotalSummary? =
        suspendCoroutine { cont ->
            PayPAXUtils.queryLocalTotalTransactionSummary(
                ip,
                PAX_LOCAL_TOTAL_EDC_ALL,
                0
            ) { success, _, _, summary ->
                if (success == true && summary != null) {
                    cont.resume(summary)
                } else {
                    cont.resume(null)
                }
            }
        }

    /** 信用卡 + 借记卡 的笔数与金额合计；任一笔数无法解析时返回 null */
    private fun terminalCreditPlusDebitCountAndAmount(summary: PaxLocalTotalSummary): Pair<Int, BigDecimal>? {
        val creditCount = parseLocalTotalCount(summary.creditCount) ?: return null
        val debitCount = parseLocalTotalCount(summary.debitCount) ?: return null
        val creditAmount = paxLocalTotalMoneyToDollars(summary.creditAmount)
        val debitAmount = paxLocalTotalMoneyToDollars(summary.debitAmount)
        // Example: credit "3"/"1000" and debit "2"/"12.50" give count 5 and amount 10.0000 + 12.50
        // = 22.5000.
        return Pair(creditCount + debitCount, creditAmount + debitAmount)
    }

    private fun parseLocalTotalCount(raw: String?): Int? {
        // A blank count means zero transactions, while non-numeric text returns null and voids the
        // whole result.
        if (raw.isNullOrBlank()) return 0
        return raw.trim().toIntOrNull()
    }

    /** 含小数点时按美元解析；否则按美分处理（如 "65554" -> 655.54） */
    private fun paxLocalTotalMoneyToDollars(raw: String?): BigDecimal {
        if (raw.isNullOrBlank()) return BigDecimal.ZERO
        // Strips a leading "$" before "USD", so "$12.00" and "USD 12.00" both parse, but "USD$12"
        // keeps its "$" and falls back to zero.
        val normalized = raw.trim().removePrefix("$").removePrefix("USD").trim()
        return if (normalized.contains('.')) {
            normalized.toBigDecimalOrNull() ?: BigDecimal.ZERO
        } else {
            // Whole numbers are cents, divided at scale 4 with half-up rounding. Unparseable
            // amounts become zero instead of voiding the result.
            normalized.toBigDecimalOrNull()?.divide(BD100, 4, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
        }
    }
}
