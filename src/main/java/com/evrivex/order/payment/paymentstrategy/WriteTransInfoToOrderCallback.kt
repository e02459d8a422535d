/*
 * Handles the server reply to writing last pay info into an order. On success, it stores
 * params["data"] as lastPayInfo in the local extension info and saves the order. It then reports
 * true or false through the optional callback.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.data.cache.SPOrderTools
import com.evrivex.order.order.viewmodel.function.impl.getExtInfoObj
import com.evrivex.order.utils.MainThreadExecutor

internal class WriteTransInfoToOrderCallback(
    private val orderBean: OrderBean,
    private val callback: ((Boolean) -> Unit)?,
    private val params: Map<String, String>
) : NetCallback<ResponseProtocol<OrderInfoBean>> {
    override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
        // Reply handling, including the callback, runs on the main thread.
        MainThreadExecutor.runOnMainThread {
            if (data.isSuccess) {
                //写入成功后，需要更新本地订单信息
                val customerEntity = orderBean.customerEntity
                // Ext info comes from the customer entity when one exists, otherwise from the
                // order info, and is written back to the same place it came from.
                val extInfoObj: OrderEntity.OrderExtInfo =
                    customerEntity?.getExtInfoObj() ?: orderBean.orderInfoBean.getExtInfoObj()
                extInfoObj.lastPayInfo = params["data"]
                if (customerEntity == null) {
                    orderBean.orderInfoBean.extInfo = GsonUtil.jsonToString(extInfoObj)
                } else {
                    customerEntity.extInfo = GsonUtil.jsonToString(extInfoObj)
                }
                // The order info bean is saved in both cases, even when only the customer entity
                // changed.
                SPOrderTools.saveOriginalOrder(AppManager.getAppContext(), orderBean.orderInfoBean)
                callback?.invoke(true)
                return@runOnMainThread
            } else {
                callback?.invoke(false)
                return@runOnMainThread
            }
        }
    }

    override fun onFail(throwable: Throwable?) {
        // Unlike onResult, a network failure invokes the callback directly instead of posting it
        // to the main thread.
        callback?.invoke(false)
    }

    override fun onComplete() {

    }
}
