/*
 * Resumes a suspended coroutine with the device bindings from a response, so the caller receives a
 * plain list. A null response, null data or any failure all resume with an empty list, so an error
 * looks like no devices.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.PaymentDeviceBindBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 查询未批处理的codepay设备，失败时返回空列表
 */
class QueryUnbatchCodepayDevicesCallback(private val ctx: Continuation<List<PaymentDeviceBindBean>>) :
    NetCallback<ResponseProtocol<List<PaymentDeviceBindBean>>> {

    override fun onResult(data: ResponseProtocol<List<PaymentDeviceBindBean>>?) {
        val data0 = data?.data ?: arrayListOf<PaymentDeviceBindBean>()

        ctx.resume(data0)
    }

    override fun onFail(e: Throwable?) {
        ctx.resume(arrayListOf<PaymentDeviceBindBean>())
    }

    override fun onComplete() {
    }
}
