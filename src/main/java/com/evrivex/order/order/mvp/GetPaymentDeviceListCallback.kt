/*
 * Adapts a three-argument result into a one-argument callback run through MainThreadExecutor. The
 * success and errorMsg arguments are not passed on, so callback sees only devices, which may be
 * null.
 */
package com.evrivex.order.order.mvp

import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.MainThreadExecutor

/**
 * 获取支付设备列表，结果在主线程回调
 */
class GetPaymentDeviceListCallback(
    private val callback: (List<PaymentDevice>?) -> Unit
) : (Boolean, String?, List<PaymentDevice>?) -> Unit {

    override fun invoke(success: Boolean, errorMsg: String?, devices: List<PaymentDevice>?) {
        MainThreadExecutor.runOnMainThread {
            callback(devices)
        }
    }
}
