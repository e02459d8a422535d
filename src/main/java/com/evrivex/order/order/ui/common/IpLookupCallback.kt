/*
 * Completes a suspended device IP lookup from a device-list callback, filling in addresses for
 * serial numbers missing from a cached map.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.setting.bean.PaymentDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class IpLookupCallback(
    private val continuation: Continuation<Map<String, String?>>,
    private val cachedIpMap: LinkedHashMap<String, String?>,
    private val missingSnList: List<String>
) : (Boolean, String?, List<PaymentDevice>?) -> Unit {
    override fun invoke(
        success: Boolean,
        msg: String?,
        list: List<PaymentDevice>?
    ) {
        if (success && list != null && list.isNotEmpty()) {
            // 成功拿到设备列表，补齐每个缺失SN的最新IP（即使IP为null也会带上key）
            val mergedMap = cachedIpMap.toMutableMap()
            missingSnList.forEach { sn ->
                val targetDevice = list.find { it.cardDeviceSN?.trim() == sn }
                // The device SN is trimmed before an exact comparison, so an untrimmed sn never
                // matches; the first matching device wins.
                mergedMap[sn] = targetDevice?.ipAddress?.trim()
            }
            continuation.resume(mergedMap)
        } else {
            // 接口失败或返回列表为空，打印真实结果
            LogUtils.e(
                "AutoVoidFlow",
                AbnormalPayVoider.logMessage("getPaymentDeviceList failed: $msg, result.size = ${list?.size}")
            )
            // Resumes with the caller's own map rather than a copy, so in this case the missing
            // SNs have no key at all.
            continuation.resume(cachedIpMap)
        }
    }

}
