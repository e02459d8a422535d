/*
 * A Code-Pay adapter that resolves device IPs through the shared list lookup but reports no
 * terminal totals.
 */
package com.evrivex.order.order.batchparity

import com.evrivex.order.utils.payment.PlatformType

/** Code-Pay：卡机侧汇总暂不提供，[fetchTerminalTotals] 始终返回 null */
object CodePayBatchParityTerminalAdapter : BatchParityTerminalAdapter {
    override val platformType: Int = PlatformType.CODE_PAY.value

    /**
     * List type 2 is passed unchanged to resolvePaymentDeviceIpsByListType.
     */
    override val paymentDeviceListType: Int = 2

    override suspend fun resolveDeviceIps(deviceSns: Set<String>): Map<String, String?> =
        resolvePaymentDeviceIpsByListType(paymentDeviceListType, deviceSns)

    override suspend fun fetchTerminalTotals(deviceSn: String, ip: String?): TerminalParityTotals? = null
}
