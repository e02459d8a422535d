/*
 * Turns one online-order task into an order saved on the POS local server, then acknowledges the
 * task's message over its sender. converterOrder runs the steps in order: fetch the online detail,
 * pick a conversion type, reuse or build an OrderBean, save it, and send the ack. Each step logs
 * through oo2PosModel under one per-run uuid. On a failure the step reports a false Oo2PosResult
 * through taskResultBlock and returns null, which stops the chain. The helpers read the current
 * task and uuid from shared fields, so converterOrder must set them before anything else runs.
 */
package com.evrivex.order.online.manager.qroo2pos.converter

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.log.QrOo2PosConvertLog
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.manager.oo2pos.enums.Oo2PosType
import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosResult
import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosTask
import com.evrivex.order.online.manager.qroo2pos.model.Oo2PosModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 *
 * @description OnlineOrder2OrderBean 转换器
 *
 */
abstract class BaseOo2PosConverter {

    /**
     * Holds the task of the running conversion and is replaced by each converterOrder call. Code
     * reads it through curTask, which throws if no task has been set yet.
     */
    protected var _curTask: Oo2PosTask? = null

    /**
     * Log id for the current conversion, so every uploaded log line of one run carries the same
     * uuid.
     */
    protected var _uuidLog: String? = null

    protected val oo2PosModel by lazy { Oo2PosModel() }

    /**
     * Falls back to an empty string before the first conversion has set an id.
     */
    protected val uuidLog: String
        get() = _uuidLog ?: ""

    protected val curTask: Oo2PosTask
        get() = _curTask!!

    protected val isExecuting = AtomicBoolean(false)


    /**
     * 转换
     * @param newTask 待转换任务
     */
    @WorkerThread
    protected suspend fun converterOrder(newTask: Oo2PosTask?) {
        // A null task, or one with neither its own orderId nor its details' orderId, is dropped
        // silently: nothing is logged and no result callback is made.
        if (newTask == null || newTask.orderId.isEmpty() && newTask.onlineDetails?.orderId.isNullOrEmpty()) return

        // These must be set first because the helpers take no task argument and read curTask and
        // uuidLog instead. A later call overwrites both values.
        _curTask = newTask
        _uuidLog = oo2PosModel.createUUID()

        // 1、获取 Online OrderDetail
        val onlineOrderDetail = getOnlineOrderDetail() ?: return

        // 2、获取 orderBean
        //    2.1、从 POS Server 获取 orderBean。
        //         如果为真物理单，未获取到 orderBean，直接失败
        //    2.2、未从 POS Server 获取到 orderBean，则根据外卖单进行构造 orderBean
        val oo2PosType = getOo2PosType(onlineOrderDetail)
        // Each null return inside getPosOrder has already invoked taskResultBlock with the failure
        // message, so this return adds no second report.
        val orderBean = getPosOrder(oo2PosType, onlineOrderDetail) ?: return


        // 3、oo 保存
        val saveRet = oo2PosOrderSave(orderBean , onlineOrderDetail) ?: return

        //4、发送ack已消费该消息
        sendAck(oo2PosType)
        // The ack goes out before the success callback. The result carries the order returned by
        // the local server's save, not the locally built one.
        taskResultBlock?.invoke(Oo2PosResult(true, saveRet))
    }

    /**
     * 获取 Online OrderDetail
     */
    @WorkerThread
    private suspend fun getOnlineOrderDetail(): OnlineOrderDetail? {
        if (curTask == null) return null

        oo2PosModel.uploadLog(
            QrOo2PosConvertLog<Any>(
                uuidLog,
                curTask.orderId,
                "获取 OnlineOrderDetail : 开始",
                true
            )
        )

        // Details carried on the task are used as they are; the cloud interface is only called
        // when they are absent.
        var ret = curTask.onlineDetails
        var msg = ""
        if (ret == null) {
            // Because of converterOrder's guard, a task without details always has a non-empty
            // orderId, so this branch is not reached from there. If it is reached, it returns with
            // no log and no callback.
            if (curTask.orderId.isEmpty()) return null
            // 请求接口
            var approvalApiResult =
                oo2PosModel.getOnlineOrderDetail(curTask.orderId)

            // Only code 200 counts as success. The payload is cast to OnlineOrderDetail?, so a
            // null payload with code 200 still leaves ret null and leads to a failure callback.
            if (approvalApiResult?.code == 200) {
                ret = approvalApiResult.data as OnlineOrderDetail?
                msg = "获取 OnlineOrderDetail : 成功"
            } else {
                msg = "获取 OnlineOrderDetail : 失败 , 云接口getOrderDetail 请求失败: ${approvalApiResult?.msg ?: ""} "
            }
        }

        // Logged in every case. When the details came from the task, msg is still empty here.
        oo2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidLog, curTask.orderId, msg, true, ret))

        if (ret == null) {
            taskResultBlock?.invoke(Oo2PosResult(false, null, msg))
        }

        return ret
    }

    /**
     * 获取 orderBean
     * @param oo2PosType 转换类型
     * @param onlineOrderDetail 请求获取到的 OnlineOrderDetail
     */
    @WorkerThread
    private suspend fun getPosOrder(
        oo2PosType: Oo2PosType,
        onlineOrderDetail: OnlineOrderDetail
    ): OrderBean? {
        if (curTask == null) return null

        oo2PosModel.uploadLog(
            QrOo2PosConvertLog<Any>(
                uuidLog,
                curTask.orderId,
                "从 LocalServer 获取 OrderBean : 开始 ",
                true,
                onlineOrderDetail
            )
        )

        // The pair holds the server's order, or null, plus an error message.
        val posOrderRet = oo2PosModel.getPosOrderByOrderId(onlineOrderDetail.orderId)

        val ret = posOrderRet.first
        val msg = posOrderRet.second

        // An existing server order with originType 1 is returned as it is. Construction, the table
        // lookup and the menu-id fill are all skipped.
        if (ret != null && ret.originType == 1) {
            oo2PosModel.uploadLog(
                QrOo2PosConvertLog<Any>(
                    uuidLog,
                    onlineOrderDetail.orderId,
                    "从 LocalServer 获取 OrderBean : 成功 ",
                    false,
                    ret
                )

            )
            return ret
        }

        // Detail originType "0" cannot be built locally, so the server order and its orderInfoBean
        // are required. Example: if the server returns an order with originType 0 and a non-null
        // orderInfoBean, it is not reused at the check above, it passes this check, and it is
        // rebuilt below.
        if (onlineOrderDetail.originType == "0" && (ret == null || ret.orderInfoBean == null)) {
            // This local msg hides the outer one. If the server gave no message, a default text
            // names the null parts.
            val msg = "从 LocalServer 获取 OrderBean : 获取失败, ${msg ?: "orderBean 或者 orderInfoBean 为 null"}"

            oo2PosModel.uploadLog(
                QrOo2PosConvertLog<Any>(
                    uuidLog,
                    onlineOrderDetail.orderId,
                    msg,
                    false
                )
            )

            taskResultBlock?.invoke(Oo2PosResult(false, null, msg))
            return null
        }


        oo2PosModel.uploadLog(
            QrOo2PosConvertLog<Any>(
                uuidLog,
                onlineOrderDetail.orderId,
                "从 LocalServer 获取 OrderBean : 完成, 未获取到 OrderBean , 开始oo2pos ",
                false
            ))

        // Stays null for orders without a table id, and the converter is called with that null.
        var orderTable: DinnerTableEntity? = null

        // 是否是桌台单
        if (onlineOrderDetail.dinnerTableEntity != null && !onlineOrderDetail.dinnerTableEntity?.tableId.isNullOrEmpty()) {

            oo2PosModel.uploadLog(
                QrOo2PosConvertLog<Any>(
                    uuidLog,
                    onlineOrderDetail.orderId,
                    "Oo转pos 是 桌台单 获取 dinnerTableEntity: 开始",
                    false
                )
            )

            // The enclosing check ensures tableId is non-empty, so the empty-string fallback is
            // not used.
            val orderTableRet = oo2PosModel.getOrderTable(onlineOrderDetail.dinnerTableEntity?.tableId ?: "")

            orderTable = orderTableRet.first ?: null

            val msg = orderTableRet?.second

            oo2PosModel.uploadLog(
                QrOo2PosConvertLog<Any>(
                    uuidLog,
                    onlineOrderDetail.orderId,
                    "Oo转pos 是 桌台单 获取 dinnerTableEntity: " + if (!msg.isNullOrEmpty()) {
                        "获取 dinnerTableEntity: 获取失败, $msg"
                    } else {
                        "获取 dinnerTableEntity: 获取成功"
                    },
                    false
                )
            )

            // Fails only when there is no table and there is an error message. A null table with
            // an empty message continues and is built as an order without a table.
            if (orderTable == null && !msg.isNullOrEmpty()) {
                taskResultBlock?.invoke(Oo2PosResult(false, null, msg))
                return null
            }
        }

        oo2PosModel.uploadLog(
            QrOo2PosConvertLog<Any>(
                uuidLog,
                onlineOrderDetail.orderId,
                "Oo转pos : 开始",
                false
            )
        )

        // The converter fills a fresh OrderInfoBean from the conversion type, the online detail
        // and the table, if any.
        val orderBean = OrderBean(
            Oo2PosOrderBeanConverter.oo2PosBeanConvert(
                oo2PosType, OrderInfoBean(),
                onlineOrderDetail, orderTable
            )
        )
        // orderTable 可能为 null

        val menuIdList = orderBean.goodsList.map { it.goodsId }

        oo2PosModel.uploadLog(
            QrOo2PosConvertLog<Any>(
                uuidLog,
                onlineOrderDetail.orderId,
                "Oo转pos : 成功",
                false,
                orderBean
            )
        )

        oo2PosModel.uploadLog(
            QrOo2PosConvertLog<Any>(
                uuidLog,
                onlineOrderDetail.orderId,
                "Oo转pos : 获取商品菜单ID列表: 开始",
                false
            )
        )

        // Sends every goodsId, and the result is indexed by goodsId below to give each item its
        // top menu id.
        val result = oo2PosModel.getGoodsMenuIdList(menuIdList)
        val goodsMenuIdList = result?.first
        val msg1 = result?.second

        // Either a null result or an empty map ends the conversion here. This path reports the
        // failure through taskResultBlock and returns null.
        if ((goodsMenuIdList.isNullOrEmpty())) {
            oo2PosModel.uploadLog(
                QrOo2PosConvertLog<Any>(
                    uuidLog,
                    onlineOrderDetail.orderId,
                    "Oo转pos : 将pos商品菜单ID 赋给 Goods : 失败, $msg1",
                    false
                )
            )

            taskResultBlock?.invoke(Oo2PosResult(false, null, "Oo转pos : 将pos商品菜单ID 赋给 Goods : 失败, $msg1"))
            return null
        }
        LogUtil.w(oo2PosModel.TAG, "goodsMenuIdList: ${GsonUtil.jsonToString(goodsMenuIdList)} ")

        // Null items are skipped. Every other item's topMenuId is overwritten with the looked-up
        // value, replacing anything the converter set.
        orderBean.goodsList.forEach { item ->
            if (item == null) return@forEach
            LogUtil.w(oo2PosModel.TAG, "topMenuId old: ${item.name}  ${item.topMenuId}")
            item.topMenuId = goodsMenuIdList[item.goodsId]
            LogUtil.w(oo2PosModel.TAG, "topMenuId new: ${item.name}  ${item.topMenuId} ｜ ${goodsMenuIdList[item.goodsId]}")
        }

        oo2PosModel.uploadLog(
            QrOo2PosConvertLog<Any>(
                uuidLog,
                onlineOrderDetail.orderId,
                "Oo转pos : 将pos商品菜单ID 赋给 Goods : 成功",
                false
            )
        )

        return orderBean
    }

    /**
     * OrderBean to pos
     */
    @WorkerThread
    private suspend fun oo2PosOrderSave(orderBean:OrderBean, onlineOrderDetail: OnlineOrderDetail): OrderBean? {

        oo2PosModel.uploadLog(
            QrOo2PosConvertLog<Any>(
                uuidLog,
                onlineOrderDetail.orderId,
                "将 OrderBean 提交给 LocalServer : 开始 ",
                false
            )
        )

        // The pair holds the saved order plus an error message. A non-empty message means failure
        // even if an order came back.
        val posOrderSaveRet = oo2PosModel.posOrderSave(orderBean)

        var ret = posOrderSaveRet.first
        val msg = posOrderSaveRet.second

        // The error text is checked before the returned order, so a message wins over a non-null
        // ret.
        if (!TextUtils.isEmpty(msg)) {
            // 打印
            oo2PosModel.uploadLog(
                QrOo2PosConvertLog<Any>(
                    uuidLog,
                    onlineOrderDetail.orderId,
                    "将 OrderBean 提交给 LocalServer : 失败, $msg ",
                    false
                )
            )
            taskResultBlock?.invoke(Oo2PosResult(false, null, msg))
            return null
        }

        if (ret == null || ret.orderInfoBean == null) {
            // 打印
            oo2PosModel.uploadLog(
                QrOo2PosConvertLog<Any>(
                    uuidLog,
                    onlineOrderDetail.orderId,
                    "将 OrderBean 提交给 LocalServer : 失败 ",
                    false
                )
            )
            // This path is reached only when msg is empty or null, so the failure result carries
            // no error text.
            taskResultBlock?.invoke(Oo2PosResult(false, null, msg))
            return null
        } else {
            oo2PosModel.uploadLog(
                QrOo2PosConvertLog<Any>(
                    uuidLog,
                    onlineOrderDetail.orderId,
                    "将 OrderBean 提交给 LocalServer : 成功 ",
                    false
                )
            )

           return ret
        }

    }

    /**
     * 获取 OO2POS 转换类型
     */
    @WorkerThread
    fun getOo2PosType(onlineOrderDetail: OnlineOrderDetail): Oo2PosType {
        // Unreal is the default. Only the two branches below set it to real.
        var ret = Oo2PosType.CONVERTER_UNREAL
        // Example: originType "0" is always REAL. With originType "2", orderStatus "0",
        // orderChannel 1 and payStatus "5", the result is REAL. The same order with payStatus "2",
        // or with orderChannel 3, is UNREAL.
        if (onlineOrderDetail.originType == "0") {
            ret = Oo2PosType.CONVERTER_REAL
        } else {
            if (notRealConvert(onlineOrderDetail)) {
                ret = Oo2PosType.CONVERTER_UNREAL
            } else if (onlineOrderDetail.payStatus == "1" || onlineOrderDetail.payStatus == "5") {
                ret = Oo2PosType.CONVERTER_REAL
            } else {
                ret = Oo2PosType.CONVERTER_UNREAL
            }
        }

        // This method is public but reads curTask, so calling it before converterOrder has set a
        // task throws.
        oo2PosModel.uploadLog(
            QrOo2PosConvertLog<Any>(
                uuidLog,
                curTask.orderId ?: "",
                "Oo转pos : 获取 Oo2PosType : $ret ",
                true,
                onlineOrderDetail
            )
        )

        return ret
    }

    /**
     * 校验非真转换
     */
    private fun notRealConvert(onlineOrderDetail: OnlineOrderDetail): Boolean {
        // True when orderStatus is "1" or the channel is anything other than 1. Either case forces
        // the unreal type.
        return onlineOrderDetail.orderStatus == "1" || onlineOrderDetail.orderChannel != 1
    }

    /**
     * 结果处理回调
     */
    protected var taskResultBlock: ((Oo2PosResult) -> Unit)? = null

    /**
     * 发送 ack：通知云端消息已消费
     */
    private fun sendAck(oo2PosType: Oo2PosType) {

        // Without a sender the ack is skipped and only a local warning is written. converterOrder
        // still reports success afterwards.
        val socketSender  = curTask.sender

        if (socketSender != null) {
            // The ack uses ImReceiveType 8 and puts the task's ack value in the score field, along
            // with the orderId and the numeric type of the chosen conversion.
            val msg = "{\"ImReceiveType\":8,\"score\":\"${curTask.ack}\"," +
                    "\"orderId\":\"${curTask.orderId}\"," +
                    "\"oo2PosType\":\"${oo2PosType.type}\"}"

            socketSender.send(msg)
            oo2PosModel.uploadLog(
                QrOo2PosConvertLog<Any>(uuidLog, curTask.orderId, "Oo转pos : 发送ack : $msg ", false)
            )
        } else {
            LogUtil.w(oo2PosModel.TAG, "sender is null")
        }

    }

}
