package com.evrivex.order.order.viewmodel.function.impl

import android.annotation.SuppressLint
import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanCalTools
import com.evrivex.order.common.data.cache.SPOrderTools
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.log.toExplain
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.util.getLeftGoodsCount
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.DeviceUtils
import java.util.concurrent.atomic.AtomicBoolean

class OrderFunctionImpl(
    private val getOrderBean:() -> OrderBean,
    private val onUpdate:(OrderUpdateType) -> Unit,
    private val onProgress:(OrderActionState) -> Unit,
    private val onError:(Throwable) -> Unit,
    private val isBusy : AtomicBoolean) : IOrderFunction {

    /** 自动提交订单 **/
    @SuppressLint("CheckResult")
    override fun checkAutoCommitOrder(onFailed:()->Unit, onSuccess:()->Unit) {
        val curOrderBean = getOrderBean()
        // Only one save runs at a time. If isBusy is already set, the call returns without saving
        // and neither callback runs. Both save outcomes clear the flag first.
        if (isBusy.compareAndSet(false, true)) {
            // The result is merged into curOrderBean, which was captured before the save started,
            // not into a fresh getOrderBean() result.
            OrderSettingHelper.saveOrder(bean = curOrderBean, onServerError = { throwable ->
                isBusy.set(false)
                onError(throwable)
            }, onSuccess = { newBean ->
                isBusy.set(false)
                OrderSettingHelper.mergeNewOrderBean(curOrderBean, newBean)
                onUpdate(OrderUpdateType.AllData(needUpdateFooter = true))
                onSuccess()
                LogUtils.log("结账触发自动提交订单，上报异常数据")
                AbnormalOperateHelper.sendData2LocalServer(newBean.orderId)
            })
        }
    }

    /**
     * 订单转移菜品
     */
    override fun transferGoods(goods: List<OrderInfoBean.OrderGoodsBean>, toOrderId: String?, onFailed: (Int, String) -> Unit, onSuccess: (OrderInfoBean) -> Unit) {
        val oldBean = getOrderBean()
        if (toOrderId.isNullOrEmpty()) {
            /** 新建一个订单 **/
            val newOrderBean = OrderBean(createNewOrder(true))
            // Happy hour and, for DineinNoTable, the tip are applied before the request, so the
            // new target order carries them from creation.
            applyHappyHour(newOrderBean, true)
            if (newOrderBean.orderTypeEnum == ChannelMethod.DineinNoTable) {
                OrderBeanCalTools.initOrderGTip(newOrderBean, newOrderBean.orderInfoBean.customerNumber)
            }
            // The target order does not exist yet, so it is sent as a body with no id. The reply
            // list holds both the updated source and the created target.
            doTransferGoods(goods, null, newOrderBean.orderInfoBean, onFailed, { tuples ->
                // 更新源订单, 回调目标订单
                tuples.firstOrNull { it.orderId == oldBean.orderInfoBean.orderId }?.let {
                    OrderSettingHelper.mergeNewOrderBean(oldBean, it)
                    onUpdate(OrderUpdateType.AllData(true, true))
                }
                // Any order in the reply whose id differs from the source is taken as the target.
                // Only the first such order reaches onSuccess.
                tuples.firstOrNull { it.orderId != oldBean.orderInfoBean.orderId }?.let(onSuccess)
            })
        } else {
            // For an existing target only its id is sent. The reply is split the same way as
            // above.
            doTransferGoods(goods, toOrderId, null, onFailed, { tuples ->
                // 更新源订单, 回调目标订单
                tuples.firstOrNull { it.orderId == oldBean.orderInfoBean.orderId }?.let {
                    OrderSettingHelper.mergeNewOrderBean(oldBean, it)
                    onUpdate(OrderUpdateType.AllData(true, true))
                }
                tuples.firstOrNull { it.orderId != oldBean.orderInfoBean.orderId }?.let(onSuccess)
            })
        }
    }

    /**
     * 清台操作
     */
    @SuppressLint("CheckResult")
    override fun cleanTableOrderIfNoGood(orderId: String, targetOrderId: String, isStay: Boolean, onSuccess: () -> Unit) {
        SendToContentServer.cleanTableOrderIfNoGood(orderId, targetOrderId, if (isStay) "1" else "0", object : NetCallback<ResponseProtocol<Any>> {
            override fun onResult(data: ResponseProtocol<Any>) {
                if (data.code == 1) {
                    // Only the first table of the order is updated: 2 when staying, 1 otherwise. A
                    // reply code other than 1 ends silently, and neither onSuccess nor onError
                    // runs.
                    getOrderBean().apply {
                        tableEntityList?.getOrNull(0)?.status = if (isStay) 2 else 1
                    }
                    onUpdate(OrderUpdateType.NoListData(needUpdateFooter = true))
                    onSuccess()
                }
            }

            override fun onFail(e: Throwable) {
                onError(e)
            }

            override fun onComplete() {
            }

        })
    }

    /** 记录转菜日志 **/
    private fun uploadTransferLog(toOrderId: String?, result: Boolean, goods: List<OrderInfoBean.OrderGoodsBean>) {
        val accountInfo = CacheModel.getAccountInfo()
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.TRANSFER_GOODS, hashMapOf(
                    "toOrderId" to (toOrderId ?: ""),
                    "sourceOrderId" to (goods.firstOrNull()?.orderId ?: ""),
                    "goodsList" to GsonUtil.jsonToString(goods.map {
                        it.toExplain()
                    }),
                    "result" to result.toString(),
                    "waiter" to (accountInfo?.username ?: ""),
                    "waiterId" to (accountInfo?.userId ?: "")
                )
            )
        )
    }

    /** 请求转菜 **/
    private fun doTransferGoods(goods: List<OrderInfoBean.OrderGoodsBean>, toOrderId: String?, newTargetOrder: OrderInfoBean?, onFailed: (Int, String) -> Unit, onSuccess: (List<OrderInfoBean>) -> Unit) {
        SendToContentServer.transferGoods(goods.map { it.oPId }, toOrderId, newTargetOrder, object : NetCallback<ResponseProtocol<List<OrderInfoBean>>> {
            override fun onResult(data: ResponseProtocol<List<OrderInfoBean>>) {
                // Success needs both code 1 and a non-null body. Every outcome, including a
                // network failure, is logged once before the caller is told.
                if (data.data != null && data.code == 1) {
                    uploadTransferLog(toOrderId, true, goods)
                    onSuccess(data.data)
                } else {
                    uploadTransferLog(toOrderId, false, goods)
                    onFailed(data.code, data.msg)
                }
            }

            override fun onFail(e: Throwable) {
                uploadTransferLog(toOrderId, false, goods)
                // A network failure reports code 0 to onFailed and also passes the throwable to
                // onError, so both run.
                onFailed(0, e.message ?: "")
                onError(e)
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * 创建空订单,用于转菜操作
     */
    private fun createNewOrder(isOrdered: Boolean): OrderInfoBean {
        UserManager.clearUserInfo()
        val accountInfo = CacheModel.getAccountInfo()
        // A dine-in source gives a dine-in-without-table target, which matches the empty table
        // list set below. Other types are kept.
        val type = getOrderBean().type.run {
            if (this == OrderTypeEnum.DINE_IN) OrderTypeEnum.DINE_IN_NOTABLE else this
        }
        val orderInfoBean = OrderInfoBean()
        orderInfoBean.shopId = CacheModel.getAccountInfo().shopId
        orderInfoBean.channelType = 0
        orderInfoBean.type = type.type
        if (orderInfoBean.channelType == 1) {
            orderInfoBean.typeName = type.name
        }
        orderInfoBean.tableEntityList = ArrayList()
        orderInfoBean.customerNumber = 1
        orderInfoBean.userId = accountInfo.userId
        orderInfoBean.username = accountInfo.username
        orderInfoBean.msn = DeviceUtils.getSN()
        // Status is set only when isOrdered is true; otherwise it keeps the OrderInfoBean default.
        if (isOrdered) orderInfoBean.status = OrderStatusEnum.UNCOMPLETED.status.toShort()
        return orderInfoBean
    }

    /**
     * 进事务服务暂存订单
     */
    private fun cacheOrder(onSuccess: () -> Unit) {
        val orderBean = getOrderBean()
        // An existing clientOrderId is kept. Otherwise the first non-empty of orderId or
        // localOrderId is used, or a new id from CommonUtil.createId().
        if (TextUtils.isEmpty(orderBean.orderInfoBean.clientOrderId)) {
            orderBean.orderInfoBean.clientOrderId = if (!orderBean.orderInfoBean.orderId.isNullOrEmpty()) {
                orderBean.orderInfoBean.orderId
            } else if (!orderBean.orderInfoBean.localOrderId.isNullOrEmpty()) {
                orderBean.orderInfoBean.localOrderId
            } else {
                CommonUtil.createId()
            }
        }
        val saveOrderBean = InfoCenterEntity().apply {
            data = AppManager.getGson().toJson(orderBean.orderInfoBean)
            type = InfoCenterTypeEnum.SAVE_ORDER.type
            shopId = CacheModel.getAccountInfo().shopId
            msn = DeviceUtils.getSN()
            userId = CacheModel.getAccountInfo().userId
            userName = CommonUtil.checkNull(CacheModel.getAccountInfo().username, "")
            clientOrderId = orderBean.orderInfoBean.clientOrderId
        }
        SendToContentServer.saveOrder(saveOrderBean, object : NetCallback<ResponseProtocol<List<OrderItemEntity>>?> {
            override fun onResult(data: ResponseProtocol<List<OrderItemEntity>>?) {
                // A null reply calls neither onSuccess nor onError.
                data?.also {
                    if (it.code == 1 && !it.data.isNullOrEmpty()) {
                        saveOrderBean.orderId = it.data.firstOrNull()?.orderId
                    }
                    onSuccess()
                }
            }

            // On a network failure the save is handed to AbnormalOperateHelper, with onError
            // passed in as its error callback.
            override fun onFail(e: Throwable) {
                /** 处理异常 **/
                AbnormalOperateHelper.saveOrder(saveOrderBean, onError = {
                    onError(e)
                })
            }

            override fun onComplete() {

            }

        })
    }

    override fun restoreLocalOrder(onSuccess: (() -> Unit)?) {
        val context = AppManager.getApplication()
        val oldOrder = SPOrderTools.getOriginalOrder(context)
        val curOrderBean = getOrderBean()
        // oldOrder may be null. The bean is reset either way, but the screen refreshes only when
        // an order was restored. onSuccess always runs.
        curOrderBean.orderInfoBean = oldOrder
        curOrderBean.customerEntity = null
        curOrderBean.orderListBeanList.clear()
        curOrderBean.customerName = ""
        if (oldOrder != null) onUpdate(OrderUpdateType.AllData(true, true))
        onSuccess?.invoke()
    }

    /** 订单作废 **/
    @SuppressLint("CheckResult")
    override fun voidOrder(reason: String, onSuccess: (List<String>) -> Unit){
        val curBean = getOrderBean()
        onProgress(OrderActionState.DOING)
        curBean.apply {
            msn = DeviceUtils.getSN()
            orderState = OrderStatusEnum.CANCELED.status
            backNote = reason
            shopId = CacheModel.getAccountInfo().shopId
            // For an offline order the current account fills operator and userId first.
            // supplyUserInfo may then overwrite each one with a non-empty earlier value.
            if (!isOnline) {
                // 补充用户信息
                val account = CacheModel.getAccountInfo()
                operator = account.username
                userId = account.userId
                UserManager.supplyUserInfo { oldOperateName, oldId ->
                    if(!oldOperateName.isNullOrEmpty()) {
                        operator = oldOperateName
                    }
                    if(!oldId.isNullOrEmpty()) {
                        userId = oldId
                    }
                }
            }
        }
        //将已退的菜记录下来,防止失败之后需要恢复
        val refundList = HashMap<String,Int>()
        //退菜前左侧数据
        val leftGoodsCount=curBean.getLeftGoodsCount()
        LogUtils.log("leftGoodsCount=$leftGoodsCount")
        // Lines already refunded, free or combo-free are dropped from both lists. Every remaining
        // line is then marked REFUND. refundList maps each oPId to its previous dishType so that a
        // failed save can put the marks back.
        curBean.orderListBeanList.removeIf { it.dishType == DishType.REFUND.ordinal || it.dishType == DishType.FREE.ordinal || it.dishType == DishType.COMBO_FREE.ordinal }
        curBean.orderInfoBean.list.removeIf { it.dishType == DishType.REFUND.ordinal || it.dishType == DishType.FREE.ordinal || it.dishType == DishType.COMBO_FREE.ordinal }
        curBean.orderInfoBean.list.forEach {
            if (it.dishType != DishType.REFUND.ordinal) {
                refundList[it.oPId] = it.dishType
                it.dishType = DishType.REFUND.ordinal
                val account = CacheModel.getAccountInfo()
                //原订单id信息
                val extInfo =
                    if (TextUtils.isEmpty(it.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(it.extInfo, OrderItemEntity.ItemExtInfo::class.java)
                // The existing extInfo is parsed and kept. The line's own oPId and the voiding
                // account and time are added to it.
                extInfo.mealVoidOpId = it.oPId
                extInfo.mealVoidOperatorName = account.username
                extInfo.mealVoidOperatorTime = CommonUtil.createTime()
                it.extInfo = GsonUtil.jsonToString(extInfo)
            }
        }
        // 保存异常数据
        AbnormalOperateHelper.saveAbnormalOperateTYPE_OPERATOR_INFO_ORDER_VOID(curBean, leftGoodsCount)

        // On a server error only each line's dishType is restored from refundList.
        OrderSettingHelper.saveOrder(bean = curBean, onServerError = {
            //恢复退菜标记
            refundList.forEach {
                it.apply {
                    curBean.orderInfoBean.list.forEach {
                        if (key == it.oPId) {
                            it.dishType = value
                        }
                    }
                }
            }
        }) {
            onUpdate(OrderUpdateType.AllData(true,true))
            onProgress(OrderActionState.DONE)
            // The callback receives the oPIds of every line this call marked as voided.
            onSuccess(refundList.keys.toList())
        }
    }

    /** 清台 **/
    override fun cleanTable(notOrdered: Boolean, onSuccess: () -> Unit) {
        val curBean = getOrderBean()
        //先变成对应的状态
        curBean.orderInfoBean.tableEntityList?.getOrNull(0)?.status = 4
        curBean.orderInfoBean.tableEntityList?.getOrNull(0)?.also { t ->
            //请求清台接口
            t.status = 4
            val tableIds: ArrayList<String?>? = arrayListOf(t.tableId)
            val params = HashMap<String, String?>().apply {
                put("table_id", AppManager.getGson().toJson(tableIds))
                put("num", "1")
                // no_order is "1" when notOrdered is true, else "0".
                put("no_order", if (!notOrdered) "0" else "1")
            }
            UserManager.clearUserInfo()
            SendToContentServer.sendData("dinner/modify/table/status", params, object : NetCallback<ResponseProtocol<Any>> {
                // onSuccess runs for any reply, whatever its code.
                override fun onResult(data: ResponseProtocol<Any>) {
                    onSuccess()
                }

                override fun onFail(e: Throwable) {
                    onError(e)
                }

                override fun onComplete() {

                }

            })
        }
    }
}
