/*
 * Bridges the callback-based payment device list into a suspend call. It maps each requested
 * serial number to its device's trimmed IP, or to null when no entry matches, the IP is blank, or
 * the request fails or returns an empty list.
 */
@file:JvmName("BatchParityTerminalAdapterKt")

package com.evrivex.order.order.batchparity

import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.golobal.GlobalDataManger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

const val BATCH_PARITY_LOG_TAG = "AutoVoidFlow"

/** 与 [GlobalDataManger.getShopInfoManger].getPaymentDeviceList(listType, …) 一致，单次回调后按 SN 映射 IP；失败时全部映射为 null */
suspend fun resolvePaymentDeviceIpsByListType(
    listType: Int,
    deviceSns: Set<String>
): Map<String, String?> = suspendCoroutine { cont ->
    if (deviceSns.isEmpty()) {
        // An empty set resumes at once and never requests the list.
        cont.resume(emptyMap())
        return@suspendCoroutine
    }
    GlobalDataManger.shopInfoManger.getPaymentDeviceList(listType) { success, msg, list ->
        if (success && !list.isNullOrEmpty()) {
            cont.resume(deviceSns.associateWith { sn ->
                list.firstOrNull { it.cardDeviceSN == sn }?.ipAddress?.trim()?.takeIf { it.isNotEmpty() }
            })
        } else {
            LogUtils.e(BATCH_PARITY_LOG_TAG, "[BatchParity] getPaymentDeviceList type=$listType failed: $msg")
            cont.resume(deviceSns.associateWith { null })
        }
    }
}
