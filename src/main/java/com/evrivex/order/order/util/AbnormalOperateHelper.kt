/*
 * Buffers records of abnormal order operations (goods-line changes, price edits, voids) and
 * submits them to the local content server. Callers build an AbnormalOperationEntity through
 * saveOperator or the typed save methods, and setCommonValue stamps time, user, device and shop on
 * it. saveAbnormalOperate then routes the record into lstTemp, where it waits until the bill is
 * saved, or into map keyed by order id with an immediate flush. sendData2LocalServer(orderId)
 * merges lstTemp with that order's map entries, empties both buffers and posts the batch, and on
 * failure the records go back into map. Both buffers are shared object state, locked by the
 * object's monitor in the @Synchronized methods.
 */
package com.evrivex.order.order.util

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.order.R
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils

object AbnormalOperateHelper {
    /**
     * Operations waiting to be submitted, grouped by order id in insertion order; records from a
     * failed submission are put back here.
     */
    val map = LinkedHashMap<String, MutableList<AbnormalOperationEntity>>()

    /**
     * 由于拆账单 会生成新的orderId进而需要处理异常操作数据中的orderId，所以暂停保存异常操作到本地数据库，
     * 先保存相关订单的操作在内存，然后在保存账单成功后再保存操作到本地
     */
    val lstTemp: MutableList<AbnormalOperationEntity> = ArrayList()

    /**
     * Drops every buffered operation without sending it.
     */
    @Synchronized
    fun clear() {
        log("clear lstTmp=${GsonUtil.jsonToString(lstTemp)}" + "\nmap=${GsonUtil.jsonToString(map)}")
        map.clear()
        lstTemp.clear()
    }

    @Synchronized
    fun clearTempData() {
        log("clearTempData ${GsonUtil.jsonToString(lstTemp)}")
        lstTemp.clear()
    }

    /**
     * 保存账单时候用，目的是关联临时创建的orderId和临时的操作数据
     */
    @Synchronized
    fun saveDataByClientOrderId(clientOrderId: String?) {
        // Delegates to sendData2LocalServer, so pending lstTemp records that have no order id are
        // bound to clientOrderId; an empty id returns with the buffers untouched.
        if (TextUtils.isEmpty(clientOrderId)) {
            return
        }
        log("saveDataByClientOrderId=$clientOrderId")
        sendData2LocalServer(clientOrderId)
    }

    @Synchronized
    fun deleteAbnormalOperateBy(clientOrderId: String?) {
        // Only asks the server to delete this order's records; the local buffers are left
        // unchanged and the result is only logged.
        if (TextUtils.isEmpty(clientOrderId)) {
            return
        }
        log("deleteAbnormalOperateBy=$clientOrderId")
        SendToContentServer.deleteAbnormalOperate(clientOrderId, object :
            NetCallback<ResponseProtocol<Boolean>> {
            override fun onResult(data: ResponseProtocol<Boolean>) {
                log("deleteAbnormalOperateBy ok :" + GsonUtil.jsonToString(data))

            }

            override fun onFail(e: Throwable?) {
                log("deleteAbnormalOperateBy error ${e?.message}")
            }

            override fun onComplete() {
                log("deleteAbnormalOperateBy onComplete")
            }

        })
    }

    /**
     * Flushes lstTemp plus map[orderId] as one batch; an empty orderId is logged and ignored, and
     * both buffers are kept.
     */
    @Synchronized
    fun sendData2LocalServer(orderId: String?) {
        if (TextUtils.isEmpty(orderId)) {
            LogUtils.error("lnn", "saveData orderId is empty")
            return
        }
        log(
            "saveData orderId=$orderId " + GsonUtil.jsonToString(lstTemp) + " \n "
                    + GsonUtil.jsonToString(map)
        )
        // Binds order-less pending records to this order. For example, with lstTemp order ids ""
        // and "A" and orderId "B", the first becomes "B" while the second keeps "A", is only
        // logged, and is still sent in this batch.
        lstTemp.forEach {
            if (TextUtils.isEmpty(it.orderId)) {
                it.orderId = orderId
            } else if (it.orderId != orderId) {
                LogUtils.error("saveData error:$orderId")
            }
        }
        val list = ArrayList<AbnormalOperationEntity>()
        list.addAll(lstTemp)
        if (map.containsKey(orderId)) {
            val list2 = map[orderId]
            if (list2 != null) {
                list.addAll(list2)
            }
        }
        // When nothing is pending, the buffers stay as they are and no request is made.
        if (list.isEmpty()) {
            log("saveData 10")
            return
        }
        // Both buffers are emptied completely, including map entries for other order ids; only a
        // failed request puts records back through add2Map.
        lstTemp.clear()
        map.clear()
        // An id is generated only when missing, so a record re-queued after a failure keeps the
        // same id on retry.
        list.forEach {
            if (TextUtils.isEmpty(it.id)) {
                it.id = CommonUtil.createId()
            }
        }
        // The list overload always returns true, so this log shows that the request was issued,
        // not its result.
        log("saveData 10 res=" + sendData2LocalServer(list))
    }

    /**
     * Returns the first non-empty value of orderId, clientOrderId and localOrderId; a null order,
     * or one with all three empty, yields "".
     */
    fun getOrderId(order: OrderInfoBean?): String {
        if (order == null) {
            return ""
        }
        if (!order.orderId.isNullOrEmpty()) {
            return order.orderId
        }
        if (!order.clientOrderId.isNullOrEmpty()) {
            return order.clientOrderId
        }
        if (!order.localOrderId.isNullOrEmpty()) {
            return order.localOrderId
        }
        return ""
    }

    /**
     * Prefers oPId and falls back to localOPid when oPId is empty; the result is null only for a
     * null goods bean.
     */
    fun getOpId(orderGood: OrderGoodsBean?): String? {
        if (orderGood == null) {
            return null
        }
        return if (TextUtils.isEmpty(orderGood.oPId)) {
            orderGood.localOPid
        } else {
            orderGood.oPId
        }
    }

    /**
     * 保存成功的话，需要删除临时缓存操作
     */
    fun deleteOperatorByGoods(orderGood: OrderGoodsBean?) {
        // Only lstTemp is searched, so records already in map or already sent stay; an empty opId
        // removes nothing.
        if (orderGood == null) {
            return
        }
        val opId = getOpId(orderGood)
        log("deleteOperatorByGoods opId=$opId")
        if (!TextUtils.isEmpty(opId)) {
            lstTemp.removeIf { it.oPId == opId }
        }
    }

    /**
     * An amount split clears the customer id; a null splitType or any other split keeps it.
     */
    fun checkCustomerId(d: AbnormalOperationEntity, splitType: Short?) {
        if (splitType == null) {
            return
        }
        if (splitType == OrderSplitType.AMOUNT.ordinal.toShort()) {
            d.customerId = ""
        }
        LogUtils.log("saveOperator:${splitType}, customerId=${d.customerId}")
    }

    /**
     * orderId comes from the goods, else from the order through getOrderId, and stays null when
     * both are missing; saveOrder only matters for types 2 and 26.
     */
    fun saveOperator(
        type: Int, order: OrderInfoBean?, orderGood: OrderGoodsBean?,
        saveOrder: Boolean = false
    ) {
        if (orderGood == null) {
            return
        }
        val d = AbnormalOperationEntity()
        d.type = type
        if (!TextUtils.isEmpty(orderGood.orderId)) {
            d.orderId = orderGood.orderId
        } else {
            d.orderId = order?.let { getOrderId(it) }
        }
        d.customerId = orderGood.customerId
        checkCustomerId(d, order?.splitType)
        d.oPId = getOpId(orderGood)
        d.itemId = orderGood.itemId
        // Type 1 stores the sum price, quantity and quitDishReason; type 2 stores the discount
        // percent, price and reason; any other type carries only the common fields.
        when (type) {
            1 -> {
                d.priceUpdated = orderGood.sumPrice
                d.count = orderGood.quantity.toString()
                d.remark = orderGood.quitDishReason
            }

            2 -> {
                d.discountPercent = orderGood.foodDiscountPercent
                d.priceUpdated = orderGood.foodDiscountPrice
                d.remark = orderGood.foodDiscountReason
            }
        }
        // Source stays 2, including for a null order, and becomes 1 only when originType is 1.
        d.orderSource = 2
        if (order?.originType == 1) {
            d.orderSource = 1
        }
        saveAbnormalOperate(d, saveOrder)
    }


    /**
     * Records a price edit as type 3 with both the previous and the new price; saveAbnormalOperate
     * always holds type 3 in lstTemp until a flush.
     */
    fun saveAbnormalOperateTYPE_OPERATOR_INFO_EDIT_GOODS_PRICE(
        orderListBean: OrderListBean?,
        order: OrderInfoBean?, pricePrevious: String, priceUpdated: String
    ) {
        val orderGoodsBean = orderListBean?.getOrderGoodsBean() ?: return
        val d = AbnormalOperationEntity()
        d.type = 3
        d.orderSource = 2
        if (order?.originType == 1) {
            d.orderSource = 1
        }
        d.orderId = if (!TextUtils.isEmpty(orderGoodsBean.orderId)) {
            orderGoodsBean.orderId
        } else {
            order?.let { getOrderId(it) }
        }
        d.customerId = orderGoodsBean.customerId
        checkCustomerId(d, order?.splitType)
        d.oPId = if (TextUtils.isEmpty(orderGoodsBean.oPId)) {
            orderGoodsBean.localOPid
        } else {
            orderGoodsBean.oPId
        }
        d.itemId = orderGoodsBean.itemId
        d.count = orderGoodsBean.quantity.toString()
        d.priceUpdated = priceUpdated
        d.pricePrevious = pricePrevious
        saveAbnormalOperate(d)
    }

    /**
     * Records a void as type 21, which saveAbnormalOperate flushes at once; count holds the
     * caller's leftGoodsCount and priceUpdated holds the order price.
     */
    fun saveAbnormalOperateTYPE_OPERATOR_INFO_ORDER_VOID(
        orderBean: OrderBean,
        leftGoodsCount: Long
    ) {
        val orderInfoBean = orderBean.getOrderInfoBean() ?: return
        val d = AbnormalOperationEntity()
        d.type = 21
        d.orderSource = 2
        if (orderBean.getOriginType() == 1) {
            d.orderSource = 1
        }
        d.orderId = getOrderId(orderInfoBean)
        d.remark = orderInfoBean.backNote
        d.count = leftGoodsCount.toString()
        d.priceUpdated = orderInfoBean.price
        saveAbnormalOperate(d)
    }

    /**
     * Returns without saving when no account is cached. Types 2 and 26 wait in lstTemp unless
     * saveOrder is set, type 3 always waits, and any other type is queued under its order id and
     * flushed at once; for example, a type 2 record with saveOrder false sits in lstTemp until a
     * later flush, such as saveDataByClientOrderId.
     */
    @Synchronized
    fun saveAbnormalOperate(d: AbnormalOperationEntity, saveOrder: Boolean = false) {
        if (!setCommonValue(d)) {
            return
        }
        when (d.type) {
            2, 26 -> {
                if (saveOrder) {
                    add2Map(d)
                    sendData2LocalServer(d.orderId)
                } else {
                    lstTemp.add(d)
                }
            }

            3 -> {
                lstTemp.add(d)
            }

            else -> {
                add2Map(d)
                sendData2LocalServer(d.orderId)
            }
        }
        log("saveAbnormalOperate=" + GsonUtil.jsonToString(d))
    }

    /**
     * Stamped like saveAbnormalOperate, but the source is forced to 1 and the record is flushed
     * immediately, whatever its type.
     */
    @Synchronized
    fun saveOnlineOrderAbnormalOperate(d: AbnormalOperationEntity) {
        if (!setCommonValue(d)) {
            return
        }
        d.orderSource = 1
        add2Map(d)
        sendData2LocalServer(d.orderId)
        log("saveOnlineOrderAbnormalOperate=" + GsonUtil.jsonToString(d))
    }

    @Synchronized
    private fun add2Map(d: AbnormalOperationEntity) {
        // The first record for an order creates its list; later ones are appended in arrival
        // order.
        if (!map.containsKey(d.orderId)) {
            map[d.orderId] = mutableListOf(d)
        } else {
            val list: MutableList<AbnormalOperationEntity>? = map[d.orderId]
            list?.add(d)
        }
    }

    fun log(json: String) {
        com.evrivex.loglib.util.LogUtils.log("lnn", json)
    }

    /**
     * A time that is already set is kept; returns false, leaving the record unsaved, when no
     * account info is cached.
     */
    private fun setCommonValue(d: AbnormalOperationEntity): Boolean {
        if (d.time == 0L) {
            d.time = System.currentTimeMillis()
        }
        val accountInfo: AccountInfo? = CacheModel.getAccountInfo()
        if (accountInfo == null) {
            LogUtils.error("setCommonValue:accountInfo == null")
            return false
        }
        d.userId = accountInfo.userId
        d.userName = accountInfo.username
        d.authorizedUserId = CacheModel.userIdGranted
        d.authorizedUserName = CacheModel.userNameGranted
        d.msn = DeviceUtils.getSN()
        d.shopId = accountInfo.shopId
        // The granted user is consumed: it is reset after one record, so the next record gets
        // empty authorized fields unless access is granted again.
        CacheModel.userIdGranted = ""
        CacheModel.userNameGranted = ""
        return true
    }

    /**
     * Sends the batch asynchronously, so the return value does not reflect the outcome.
     */
    private fun sendData2LocalServer(lst: List<AbnormalOperationEntity>): Boolean {
        log("saveData " + GsonUtil.jsonToString(lst))
        SendToContentServer.createAbnormalOperate(lst, object : NetCallback<ResponseProtocol<Boolean>> {
            override fun onResult(data: ResponseProtocol<Boolean>) {
                log("createAbnormalOperate ok :" + GsonUtil.jsonToString(data))
            }

            override fun onFail(e: Throwable?) {
                log("createAbnormalOperate error ${e?.message}")
                // On failure the records return to map under their own order ids, and the next
                // flush of that order retries them.
                lst.forEach { add2Map(it) }
            }

            override fun onComplete() {
                log("createAbnormalOperate onComplete")
            }

        })
        return true
    }

    /**
     * Refunded goods add 0; every other goods adds getCeilIntValue of its fraction, or 0 when the
     * fraction is null.
     */
    fun getLeftGoodsCount(splitOrder: OrderSplitCustomerEntity): Long {
        var count = 0L
        splitOrder.goodsList.forEach {
            count += if (it.isRefund()) {
                0
            } else {
                it.getFractionNum()?.getCeilIntValue() ?: 0
            }
        }
        return count
    }

    /**
     * 本地服务保存订单时返回的错误码：订单已结账，单据失效
     */
    const val DATA_IS_BILL_OUT = 10002

    /**
     * Each message type carries the string resource that simpleAlertDialog shows.
     */
    enum class MsgType(val msgRes: Int) {
        MSG_GOODS_HAS_SEND(R.string.order_already_updated_need_refresh)
    }

    /**
     * 在当前页面弹出只有提示内容的对话框
     */
    fun simpleAlertDialog(type: MsgType) {
        // The dialog is built on the main thread; when no activity is current, nothing is shown.
        MainThreadExecutor.runOnMainThread {
            val activity = ActivityManager.getInstance().currentActivity() ?: return@runOnMainThread
            ZBSDialogManger.showPrompt(activity, "", ResourcesUtils.getString(type.msgRes), null)
        }
    }

    /**
     * 暂存订单到事务服务失败：记下未能保存的数据，再回调错误
     */
    fun saveOrder(saveOrderBean: InfoCenterEntity, onError: () -> Unit) {
        // The data is only written to the log here, before onError runs.
        log("saveOrder error, clientOrderId=${saveOrderBean.clientOrderId} data=${saveOrderBean.data}")
        onError()
    }

    /**
     * 订单保存成功后，把改前快照里的折扣金额作为改前金额补进本订单还在缓存的折扣操作，再提交到本地服务
     */
    @Synchronized
    fun resetOriginData(orderBean: OrderBean, originDataJson: String?) {
        // A null snapshot or a null parse result returns before any flush. The plus operator
        // builds a new list holding the same objects, so setting pricePrevious updates the
        // buffered records; a type 2 record with no matching goods gets null.
        val origin = originDataJson?.let { GsonUtil.fromJson<OrderInfoBean>(it, OrderInfoBean::class.java) } ?: return
        (lstTemp + (map[orderBean.orderId] ?: emptyList())).filter { it.type == 2 }.forEach { d ->
            d.pricePrevious = origin.list?.firstOrNull { getOpId(it) == d.oPId }?.foodDiscountPrice
        }
        // Flushes lstTemp together with this order's map entries, which sends the updated discount
        // records.
        sendData2LocalServer(orderBean.orderId)
    }

    /**
     * 订单已结账，单据失效：提示原因，再从本地服务重新加载原单
     */
    fun errorUpdateOrResetAll(function: IOrderFunction, orderBean: OrderBean, msg: String) {
        // The prompt appears only when an activity is current, but redirectOrder runs in either
        // case, on the main thread.
        MainThreadExecutor.runOnMainThread {
            ActivityManager.getInstance().currentActivity()?.let {
                ZBSDialogManger.showPrompt(it, "", msg, null)
            }
            function.redirectOrder(orderBean.orderInfoBean)
        }
    }
}
