/*
 * Takes the order handed down the task chain, logs it, and sends it to the content server as an
 * OrderBean. The server's reply decides the chain's path: a reply with code 1 and a payload moves
 * on with an OrderBean rebuilt from that payload, while any other reply or a network failure
 * reports an error keyed by the order id. The callback runs once per reply, so exactly one emitter
 * method is called for it.
 */
package com.evrivex.order.online.ui.adapter.onlinetopos

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.utils.chains.TaskChains
import java.util.UUID

class PosOrderToDBTaskChain : TaskChains() {

    /**
     * Created once per chain instance and attached to the log upload, so every upload from this
     * instance carries the same id.
     */
    val uuid = UUID.randomUUID().toString()

    override fun onNext(data: Any?) {
        // The cast throws if the previous task passed anything other than an OrderInfoBean, null
        // included.
        val orderInfoBean = data as OrderInfoBean
        AutoOnlineToPosLogUtils.printLog("开始执行 转单pos 数据入库")
        // The callback gets null for every kind of failure, so failures can't be told apart here;
        // all of them end in onExecuteErrorTask with the incoming order's id.
        posOrderToDB(orderInfoBean) { orderBean ->
            if (orderBean == null) {
                AutoOnlineToPosLogUtils.printLog("执行 转单pos 数据入库 失败")
                taskChainEmitter.onExecuteErrorTask(orderInfoBean.orderId)
            } else {
                AutoOnlineToPosLogUtils.printLog("执行 转单pos 数据入库 成功")
                taskChainEmitter.onExecuteNextTask(orderBean)
            }
        }
    }

    private fun posOrderToDB(orderInfoBean: OrderInfoBean, block: (orderBean: OrderBean?) -> Unit) {
        val orderBean = OrderBean(orderInfoBean)
        LogReportManger.uploadOrderGoodsLog(orderBean.orderInfoBean, "online2pos before getByNetwork from chain", uuid)
        SendToContentServer.sendOrder<Any>(orderBean, object : NetCallback<ResponseProtocol<OrderInfoBean>> {
            override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
                // Code 1 alone doesn't count as success: a missing payload is treated the same as
                // a failed reply.
                if (data.data == null || data.code != 1) {
                    block(null)
                } else {
                    block(OrderBean(data.data!!))
                }
            }

            override fun onFail(e: Throwable?) {
                block(null)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Uses the same success rule as posOrderToDB: code 1 and a non-null payload give an OrderBean,
     * and anything else gives null.
     */
    private fun addPaymentRecordFullOrder(orderInfoBean: OrderInfoBean, block: (orderBean: OrderBean?) -> Unit) {
        SendToContentServer.addPaymentRecordFullOrder(orderInfoBean, false, false, object : NetCallback<ResponseProtocol<OrderInfoBean>> {
            override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
                if (data.code != 1 || data.data == null) {
                    block(null)
                } else {
                    val orderBean = OrderBean(data.data!!)
                    block(orderBean)
                }
            }

            override fun onFail(e: Throwable) {
                block(null)
            }

            override fun onComplete() {
            }

        })
    }

}
