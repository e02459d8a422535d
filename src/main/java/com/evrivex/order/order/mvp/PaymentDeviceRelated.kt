/*
 * Fetches client connection records from the shared shop info manager and passes them back on the
 * main thread, and maps payment devices to terminal serial numbers using those records.
 */
package com.evrivex.order.order.mvp

import com.evrivex.enginelib.business.bean.ConnectRecordVO
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.MainThreadExecutor

/**
 * The callback always runs through MainThreadExecutor, whichever thread the manager replies on.
 */
fun getClientInfoList(callback: (Boolean, String?, ConnectRecordVO?) -> Unit) {
    val shopInfoManager = GlobalDataManger.shopInfoManger
    shopInfoManager.getClientInfoList { isSuccess, msg, connectRecord ->
        MainThreadExecutor.runOnMainThread {
            callback.invoke(isSuccess, msg, connectRecord)
        }
    }
}

/**
 * The key joins card serial and IP with "_", with null parts as empty text. The value is the sn of
 * the connected record whose sn equals the device's msn, else defaultPosSn. A repeated key is
 * overwritten only while its stored value equals defaultPosSn. Example: two devices with key
 * "A_1"; the first has no match and stores the default, and the second, matched, replaces it.
 */
fun buildPayPosMap(
    devices: List<PaymentDevice>,
    connectRecordV0: ConnectRecordVO?,
    defaultPosSn: String
): Map<String, String> {
    val payPosMap = mutableMapOf<String, String>()
    devices.forEach { paymentDevice ->
        val key = "${paymentDevice.cardDeviceSN ?: ""}_${paymentDevice.ipAddress ?: ""}"
        if (payPosMap.containsKey(key) && payPosMap[key] != defaultPosSn) {
            return@forEach
        }

        val connectRecordBean =
            connectRecordV0?.connectedList?.find { it.sn == paymentDevice.msn }
        val terminalSn = connectRecordBean?.sn ?: defaultPosSn

        payPosMap[key] = terminalSn
    }
    return payPosMap
}
