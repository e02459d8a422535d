/*
 * Relays a payment device list reply to a lambda as a success flag, a message and the list. Each
 * result or failure is posted through MainThreadExecutor.runOnMainThread.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.MainThreadExecutor

internal class PaymentDeviceListCallback(private val callback: (Boolean, message: String?, data: List<PaymentDevice>?) -> Unit) :
    NetCallback<ResponseProtocol<List<PaymentDevice>>> {
    override fun onResult(data: ResponseProtocol<List<PaymentDevice>>?) {
        // Success means a non-null reply with code 1.
        MainThreadExecutor.runOnMainThread { callback(data != null && data.code == 1, data?.msg, data?.data) }
    }

    override fun onFail(e: Throwable?) {
        MainThreadExecutor.runOnMainThread { callback(false, e?.message, null) }
    }

    override fun onComplete() {

    }

}
