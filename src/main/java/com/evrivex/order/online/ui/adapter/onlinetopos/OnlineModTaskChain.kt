/*
 * Chain step that tells the cloud an order has been converted and stored. After a success it
 * removes the order from posOrderNeedNotifyQueue, advances the chain and posts EventOrderUpdate.
 * After handling the current order, it re-sends every order still waiting in
 * posOrderNeedNotifyQueue. The retrying flag keeps those re-sends from moving the chain forward or
 * into the error step.
 */
package com.evrivex.order.online.ui.adapter.onlinetopos

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.http.Result
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.utils.chains.TaskChains

class OnlineModTaskChain : TaskChains() {
    // True while the backlog is being re-sent; those sends do not advance the chain.
    private var retrying = false

    override fun onNext(data: Any?) {
        val newOrderBean = data as OrderBean
        onlineToPosOrderByNetwork(newOrderBean)
        // Runs after the current order, so the current order advances the chain once and the
        // backlog is only re-sent.
        retryNotify()
    }

    private fun retryNotify() {
        if (AutoOnlineToPosModel.posOrderNeedNotifyQueue.isEmpty()) return
        val iterator = AutoOnlineToPosModel.posOrderNeedNotifyQueue.iterator()
        retrying = true
        try {
            while (iterator.hasNext()) {
                val next = iterator.next()
                onlineToPosOrderByNetwork(next)
            }
        } finally {
            // Cleared in finally, so an exception during the re-send cannot leave later orders
            // unable to advance the chain.
            retrying = false
        }
    }

    private fun onlineToPosOrderByNetwork(newOrderBean: OrderBean) {
        var result: Result<*>? = null
        val orderInfoConverOrderBean = newOrderBean.orderInfoBean
        //假转单  免通知
        if (orderInfoConverOrderBean.originType == 4) {
            AutoOnlineToPosLogUtils.printLog("通知云端 (假)转单入库完成 成功")
            //update UI
            AutoOnlineToPosModel.removePosOrderNeedNotifyQueue(orderInfoConverOrderBean.orderId)
            if (!retrying) taskChainEmitter.onExecuteNextTask()
            postEvent( EventOrderUpdate(orderInfoConverOrderBean.orderId))
            return
        }
        try { //通知云端转单入库
            result = AutoOnlineToPosModel.getOnlineToPosOrderByNetwork(
                orderInfoConverOrderBean.orderId,
                orderInfoConverOrderBean.memberCardId,
                orderInfoConverOrderBean.userId,
                orderInfoConverOrderBean.username
            )
            // Only code 200 is a success. Any other code or a null result goes down the failure
            // path.
            if (result != null && result.code == 200) {
                AutoOnlineToPosLogUtils.printLog("通知云端 转单入库完成 成功")
                //update UI
                AutoOnlineToPosModel.removePosOrderNeedNotifyQueue(orderInfoConverOrderBean.orderId)
                if (!retrying) taskChainEmitter.onExecuteNextTask()
                postEvent( EventOrderUpdate(orderInfoConverOrderBean.orderId))
            } else {
                AutoOnlineToPosLogUtils.printLog("通知云端 转单入库完成 失败: ${if (result == null) null else result.msg}")
                // The error step receives the whole OrderBean here, whereas the details step
                // passes only the id.
                if (!retrying) taskChainEmitter.onExecuteErrorTask(newOrderBean)
            }
        } catch (e: Exception) {
            AutoOnlineToPosLogUtils.printLog("通知云端 转单入库完成 失败: ${e.message}")
            if (!retrying) taskChainEmitter.onExecuteErrorTask(newOrderBean)
        }
    }
}
