package com.evrivex.order.order.batchparity

/**
 * 依赖终端侧校验的支付平台：按列表类型取卡机信息，并查询卡机侧汇总。
 */
interface BatchParityTerminalAdapter {

    /** 对应的支付平台类型值 */
    val platformType: Int

    /** getPaymentDeviceList 使用的 listType */
    val paymentDeviceListType: Int

    /**
     * 解析卡机 IP（用于 [fetchTerminalTotals]）。
     * 默认：以单台 SN 调用 [resolveDeviceIps]。
     */
    suspend fun resolveDeviceIp(deviceSn: String): String? =
        resolveDeviceIps(setOf(deviceSn))[deviceSn]

    /**
     * 批量解析多台 SN 的 IP；未找到或 IP 为空的 SN 映射为 null。
     */
    suspend fun resolveDeviceIps(deviceSns: Set<String>): Map<String, String?>

    /**
     * 查询卡机侧总笔数 / 总额；无法获取时返回 null。
     */
    suspend fun fetchTerminalTotals(deviceSn: String, ip: String?): TerminalParityTotals?
}
