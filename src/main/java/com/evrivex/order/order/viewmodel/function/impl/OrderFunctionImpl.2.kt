package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoExtBean
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.PreCommitGoodsStatus
import com.evrivex.order.bean.order.applyOrderedModify
import com.evrivex.order.bean.order.ext
import com.evrivex.order.bean.order.isModified
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

class OrderFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val orderPresenter: OrderPresenterImpl,
    private val isBusy: AtomicBoolean,
) : IOrderFunction {

    override fun commitOrder(
        toPay: Boolean,
        commitUuid: String?,
        onFailed: () -> Unit,
        onSuccess: (List<OrderListBean>, Boolean, Boolean) -> Unit,
    ) {
        if (isBusy.get()) return
        val orderBean = getOrderBean()
        if (orderBean.orderInfoBean == null) {
            onError.invoke(CustomException(msg = "订单信息为空"))
            onFailed.invoke()
            return
        }
        val hasOrdering = ExtMerchantAyceConfig
            .isEnable(GlobalDataManger.getShopInfoManger().ayceConfig, orderBean.orderInfoBean)

        var isNewOrdered: Boolean = false
        // Set once any goods line still has to be sent
        var isNeedCommit = false
        val commitOrderList = orderBean.orderListBeanList.mapNotNull {
            val tempOriginalOrder: OrderItemEntity.ItemExtInfo? = it.orderGoodsBean.ext()
            // isNewOrdered becomes true when some line has no oPId, is not a refund and is not a
            // modification of an ordered item.
            if (!isNewOrdered && it.orderGoodsBean.oPId.isNullOrEmpty()
                && it.orderGoodsBean.isRefund().not()
                && tempOriginalOrder?.modifyOriginOrderedId.isNullOrEmpty()
            ) {
                isNewOrdered = true
            }
            // A delayed line whose send time has not come yet is reset to 0, which keeps it out of
            // commitOrderList below.
            if (it.orderGoodsBean.delaySendTime > 0 && !it.orderGoodsBean.isDelayNow()) {
                it.orderGoodsBean.saveStatus = 0
            }
            if (it.orderGoodsBean.saveStatus != 0 || it.orderGoodsBean.oPId.isNullOrEmpty() ||
                it.orderGoodsBean.isModified(tempOriginalOrder)
            ) isNeedCommit = true
            // Only lines with saveStatus != 0 are sent. A line without oPId or with modifications
            // still makes isNeedCommit true.
            if (it.orderGoodsBean.saveStatus != 0) it else null
        }
        if (!isNeedCommit) {
            onError(CustomException(msg = "无可下单菜品"))
            onFailed.invoke()
            return
        }
        val weightModifyCount = commitOrderList.size
        // True when some lines were left out of the commit. For example, 5 lines with 3 to send
        // gives true.
        val isLocalRefund =
            weightModifyCount < orderBean.orderListBeanList.size

        // Only lines not yet ordered, and weight lines whose modified stock is non-zero, are
        // checked.
        val enablePreCheckProduct = orderBean.orderListBeanList
            .mapNotNull {
                if (it.isOrdered.not() || (it.orderGoodsBean.isWeight &&
                            it.tempModifiedStock.fetchStockNum() != BigDecimal.ZERO)
                ) it else null
            }.let { orderPresenter.checkProduct(it) }
        if (enablePreCheckProduct.not()) {
            onError(CustomException(msg = "无法下单，请检查菜品"))
            onFailed.invoke()
            return
        }
        val enablePaymentSettlement =
            OrderSettingHelper.checkPlatformAutoComplete(orderBean.orderInfoBean!!) && toPay
        LocalLog.d("OrderFunctionImpl", "placeOrder: ${AppManager.getGson().toJson(orderBean)}")
        // The check on isBusy at the start returns silently, and this compareAndSet stops two
        // commits from running at once. If another call takes the flag in between, this one ends
        // without calling onFailed or onSuccess.
        if (isBusy.compareAndSet(false, true)) {
            // Snapshot the ext as JSON before any changes. orderInfoExtBean below is the same
            // object whenever ext is non-null, so only this copy can restore it on failure.
            val orderInfoExtJson =
                GsonUtil.jsonToString(orderBean.orderInfoBean.ext)
            val orderInfoExtBean = orderBean.orderInfoBean.ext ?: OrderInfoExtBean()
            val preCommitGoodsStatus =
                mutableMapOf<Int, PreCommitGoodsStatus>()
            // The key is the position in commitOrderList, which the error handler uses to restore
            // each line's state.
            commitOrderList.forEachIndexed { index, orderListBean ->
                preCommitGoodsStatus[index] = PreCommitGoodsStatus(orderListBean.orderGoodsBean)
                orderListBean.orderGoodsBean.saveStatus =
                    FoodStatusEnum.FOOD_ORDERED.type
                setMealOperator(orderListBean.orderGoodsBean)
            }
            val extendItemList = arrayListOf<OrderListBean>()
            orderBean.orderListBeanList.forEach { listBean ->
                listBean.orderGoodsBean.applyOrderedModify(
                    orderInfoBean = orderBean.orderInfoBean,
                    onExtend = { extendGoodsBean ->
                        // Extra goods line produced by modifying an ordered item, sent together with it
                        extendItemList.add(OrderListBean(extendGoodsBean))
                    }
                )
            }
            // A direct success payment record is created only when the platform auto-completes and
            // toPay is set. Otherwise the order goes back to UNCOMPLETED with paymentSequence 0.
            if (enablePaymentSettlement) {
                OrderSettingHelper.createDirectSuccessPaymentRecord(orderBean)
            } else {
                orderBean.orderInfoBean.apply {
                    status = OrderStatusEnum.UNCOMPLETED.status.toShort()
                    paymentSequence = 0
                }
            }
            if (orderBean.orderInfoBean.splitType
                == OrderSplitType.AMOUNT.ordinal.toShort()
            ) {
                orderBean.orderInfoBean.customerList?.filter {
                    !it.isFixedAmount
                } ?: listOf()
            }
            val extInfo = orderBean.extInfo
            extInfo.shouldPrintKitchenWithModify =
                GlobalDataManger.getShopInfoManger().shopConfig.shouldPrintKitchenWithModify
            orderBean.extInfo = extInfo
            // sendOrderTimes counts every commit while AYCE is enabled. lastStationSendTime moves
            // only when new lines were sent.
            if (hasOrdering) {
                orderInfoExtBean.let {
                    it.sendOrderTimes += 1
                    if (isNewOrdered) it.lastStationSendTime = CommonUtil.createTime()
                }
            }
            orderBean.orderInfoBean.ext = orderInfoExtBean
            // The busy flag is cleared first. Then ext and each committed line's pre-commit state
            // are restored before the callbacks run.
            val saveOrderErrorHandler: (Throwable) -> Unit = {
                isBusy.set(false)
                if (!orderInfoExtJson.isNullOrEmpty()) {
                    orderBean.orderInfoBean.ext =
                        GsonUtil.fromJson(
                            orderInfoExtJson,
                            OrderInfoExtBean::class.java
                        )
                }
                preCommitGoodsStatus.forEach { (position, status) ->
                    status.restore(commitOrderList[position].orderGoodsBean)
                }
                onError(it)
                onFailed()
            }
            val saveOrderSuccessHandler: (OrderInfoBean) -> Unit =
                { newTemp ->
                    isBusy.set(false)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, newTemp)
                    onUpdate(OrderUpdateType.AllData(true, true))
                    onSuccess(commitOrderList + extendItemList, enablePaymentSettlement, isLocalRefund)
                    LogUtils.log("提交订单，上报异常数据")
                    AbnormalOperateHelper.sendData2LocalServer(newTemp.orderId)
                }
            OrderSettingHelper.saveOrder(
                orderBean,
                saveOrderErrorHandler,
                commitUuid,
                saveOrderSuccessHandler
            )
        }
    }

    /**
     * Rewrites the line's extInfo JSON with the current account's username as meal send operator.
     * An empty extInfo starts from a fresh ItemExtInfo.
     */
    private fun setMealOperator(orderGoodsBean: OrderInfoBean.OrderGoodsBean) {
        val accountInfo = CacheModel.getAccountInfo()
        val itemExtInfo =
            if(!TextUtils.isEmpty(orderGoodsBean.extInfo)){
                GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            } else {
                OrderItemEntity.ItemExtInfo()
            }
        itemExtInfo.apply {
            mealSendOperatorName = accountInfo.username
        }
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
    }

    override fun saveOrder(
        originalOrderType: Int,
        onFailed: (() -> Unit)?,
        onSuccess: () -> Unit
    ) {
        val orderBean = getOrderBean()
        onProgress(OrderActionState.DOING)
        // preSaveStatus[i] holds the saveStatus that unOrderedList[i] had before saving, so the
        // two lists must stay in the same order and length.
        fun saveOrderErrorHandler(
            weightModifyCount: Int,
            unOrderedList: List<OrderListBean>,
            preSaveStatus: MutableList<Int>,
            onFailed: (() -> Unit)?,
        ): (throwable: Throwable) -> Unit = {
            isBusy.set(false)
            onProgress(OrderActionState.FAILED)
            onError(it)
            onFailed?.invoke()
            for (i in weightModifyCount - 1 downTo 0) {
                unOrderedList[i].orderGoodsBean.saveStatus =
                    preSaveStatus[i]
            }
            Unit
        }
        // An order with no order number that is not dine-in is only cached locally and never sent.
        if (orderBean.orderNo.isNullOrEmpty() && orderBean.isDineOrder().not()) {
            cacheOrder {
                onUpdate.invoke(OrderUpdateType.AllData(isNeedCache = true))
                onSuccess.invoke()
            }
        } else {
            val unOrderedList = orderBean.orderListBeanList.mapNotNull {
                if (it.orderGoodsBean.saveStatus != FoodStatusEnum.FOOD_ORDERED.type) it else null
            }
            val weightModifyCount = unOrderedList.size
            val status = mutableListOf<Int>()
            unOrderedList.forEachIndexed { index, orderListBean ->
                status.add(index, orderListBean.orderGoodsBean.saveStatus)
                // Delayed lines are marked as ordered, and all other unsent lines are marked as
                // saved.
                orderListBean.orderGoodsBean.saveStatus =
                    (if (orderListBean.orderGoodsBean.delaySendTime > 0) FoodStatusEnum.FOOD_ORDERED
                    else FoodStatusEnum.FOOD_SAVED).type
            }
            orderBean.orderInfoBean.apply {
                // Cancelled and completed orders keep their status. Otherwise a non-empty goods
                // list means UNCOMPLETED, and an empty dine-in order means TABLE_OPENED.
                if (this.status != OrderStatusEnum.CANCELED.status.toShort() && this.status != OrderStatusEnum.COMPLETED.status.toShort()) {
                    this.status =
                        when {
                            list.isNullOrEmpty().not() -> OrderStatusEnum.UNCOMPLETED.status.toShort()
                            orderBean.isDineOrder() -> OrderStatusEnum.TABLE_OPENED.status.toShort()
                            else -> this.status
                        }
                }
            }

            val saveOrderErrorHandlerTemp =
                saveOrderErrorHandler(weightModifyCount, unOrderedList, status, onFailed)
            val saveOrderSuccessHandler: (OrderInfoBean) -> Unit =
                {
                    isBusy.set(false)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, it)
                    onUpdate.invoke(OrderUpdateType.AllData(isNeedCache = true))
                    onSuccess()
                }
            OrderSettingHelper.saveOrder(
                orderBean,
                saveOrderErrorHandlerTemp,
                onCommandResponse = saveOrderSuccessHandler,
            )
        }
    }


}
