/*
 * Routes conversions of online orders into POS orders to lazily created converters, either as a
 * single task that reports through a callback or as tasks added to a queue that is then executed.
 * Queued conversions run only when this device's inner IP equals the cached server IP, so only the
 * host device converts them. Every entry point first rejects null input or input with no order id.
 * Single conversions report a rejection through the callback with an error message, while queued
 * ones return silently.
 */
package com.evrivex.order.online.manager.qroo2pos

import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.manager.oo2pos.enums.Oo2PosType
import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosTask
import com.evrivex.order.online.manager.qroo2pos.bean.Qr2PosConvertParam
import com.evrivex.order.online.manager.qroo2pos.converter.Oo2PosOneConverter
import com.evrivex.order.online.manager.qroo2pos.converter.Oo2PosOrderBeanConverter
import com.evrivex.order.online.manager.qroo2pos.converter.Oo2PosQueueConverter
import com.evrivex.order.online.manager.qroo2pos.converter.Qr2PosConverter
import com.evrivex.order.utils.IpUtil

object QrOo2PosOrderManager {


    /**
     * Lazy, so each converter is built on first use and then shared by all later calls.
     */
    private val oo2PosOneConverter: Oo2PosOneConverter by lazy { Oo2PosOneConverter() }
    private val oo2PosQueueConverter: Oo2PosQueueConverter by lazy { Oo2PosQueueConverter() }

    private val qr2posConverter: Qr2PosConverter by lazy { Qr2PosConverter() }

    /**
     * Compares this device's inner IP with the cached server IP, and both queue methods return at
     * once when they differ.
     */
    fun isHost(): Boolean {
        return IpUtil.getInnerIpAddress(true) == CacheModel.getServerIp()
    }

    fun oo2PosOrderBeanConvert(oo2PosType: Oo2PosType,
                               orderPos: OrderInfoBean,
                               onlineOrderDetail: OnlineOrderDetail,
                               dinnerTableEntity: DinnerTableEntity?): OrderInfoBean {
        return Oo2PosOrderBeanConverter.oo2PosBeanConvert(oo2PosType, orderPos, onlineOrderDetail, dinnerTableEntity)
    }

    fun getPosOrderByOoId(orderId: String?, resultBlock: (orderBean: OrderBean?, errorMsg: String?) -> Unit) {
        if (orderId.isNullOrEmpty()) {
            resultBlock.invoke(null, "orderId is empty")
            return
        }
        oo2PosOneConverter.getPosOrderByOoId(orderId, resultBlock)
    }


    fun convertOo2PosOrder(task: Oo2PosTask?, resultBlock: (orderBean: OrderBean?, errorMsg: String?) -> Unit) {
        if (task == null) {
            resultBlock.invoke(null, "task is empty")
            return
        }
        // A task is usable if either its own order id or its online details' order id is
        // non-empty, and a null onlineDetails counts as empty.
        if (task.orderId.isNullOrEmpty() && task.onlineDetails?.orderId.isNullOrEmpty()) {
            resultBlock.invoke(null, "task is empty")
            return
        }
        oo2PosOneConverter.executeTaskOne(task) { resultBlock.invoke(it.orderBean, it.errorMsg) }
    }

    fun convertOo2PosOrderQueue(task: Oo2PosTask?) {
        if (!isHost()) return
        if (task == null) {
            return
        }
        if (task.orderId.isNullOrEmpty() && task.onlineDetails?.orderId.isNullOrEmpty()) {
            return
        }
        // The task is added before execution is triggered, so it is already in the queue when
        // execution starts.
        oo2PosQueueConverter.addTask(task)
        oo2PosQueueConverter.executeTaskQueue()
    }


    fun convertQr2PosOrderQueue(taskParam: Qr2PosConvertParam<*>?) {
        if (!isHost()) return
        if (taskParam == null) {
            return
        }
        if (taskParam.orderId.isNullOrEmpty()) {
            return
        }
        qr2posConverter.addTask(taskParam)
        qr2posConverter.executeTaskQueue()
    }


}
