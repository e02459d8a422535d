package com.evrivex.order.order.viewmodel.function.impl

import android.content.Context
import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.data.cache.SPOrderTools
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.table.TableConstant
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.mvp.TablePresenterImpl
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.deepCopy
import java.util.concurrent.atomic.AtomicBoolean

class OrderSplitFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    val onError: (Throwable) -> Unit
) : IOrderFunction {

    private val isBusy = AtomicBoolean(false)
    private fun saveOrderCallback(onSuccess: () -> Unit) = {
        onSuccess()

    }
    override fun saveOrder(originalOrderType: Int, onFailed: (() -> Unit)?, onSuccess: () -> Unit) {
        onProgress(OrderActionState.DOING)

        // 本次保存的未下单商品
        val orderGoodsList = mutableListOf<OrderInfoBean.OrderGoodsBean>()

        // 构造新的主订单商品列表
        val orderBean = getOrderBean()
        val orderInfoBean = orderBean.orderInfoBean
        val orderGoodsBeanList = orderInfoBean.getGoodsMutableList()

        // 主订单商品按唯一id索引
        val goodsMap = orderGoodsBeanList.associateBy {
            it.goodsUniqueIdInMainOrder()
        }

        // 处理状态流中的商品并构建需要更新的映射
        val toUpdateGoodsMap = mutableMapOf<String, OrderInfoBean.OrderGoodsBean>()
        for (item in getCurOrder().goodsList.orEmpty()) {
            if (item.isOrdered()) {
                continue
            }
            orderGoodsList.add(item)
            // Goods with a delayed send time are saved as ORDERED straight away; all other new
            // goods are only SAVED.
            item.saveStatus = if (item.delaySendTime > 0) GoodsSaveStatus.ORDERED.ordinal else GoodsSaveStatus.SAVED.ordinal
            // A fresh localOPid is assigned before the copy below, so the split-order item and its
            // main-order copy carry the same id.
            if (item.goodsUniqueIdInMainOrder().isNullOrEmpty()) {
                item.localOPid = CommonUtil.createId()
            }
            val mainOrderGoods = item.deepCopy()
            // The main-order entry is not tied to a customer, so customerId is cleared on the copy
            // only.
            mainOrderGoods.customerId = null
            val exist = goodsMap[item.goodsUniqueIdInMainOrder()]
            // Unknown ids are appended right away; known ids are only collected here and replaced
            // further down.
            if (exist == null) {
                orderGoodsBeanList.add(mainOrderGoods)
            }else{
                toUpdateGoodsMap[item.goodsUniqueIdInMainOrder()] = mainOrderGoods
            }
        }

        // 更新分单状态
        val isAllFinish = getCurOrder().status == OrderStatusEnum.CANCELED.status.toShort() ||
                getCurOrder().status == OrderStatusEnum.COMPLETED.status.toShort()
        // 若有未下单商品则将订单改成未完成状态
        if (orderGoodsList.isNotEmpty() && !isAllFinish) {
            // Existing main-order entries are replaced only when this order has unsaved goods and
            // is neither canceled nor completed.
            getCurOrder().status = OrderStatusEnum.UNCOMPLETED.status.toShort()
            orderGoodsBeanList.replaceAll { goods ->
                toUpdateGoodsMap[goods.goodsUniqueIdInMainOrder()] ?: goods
            }
        }

        // 重新计算总价并保存数据
        val updatedOrderInfoBean = getOrderBean().orderInfoBean
        OrderCalculator.updateOrderPrice(updatedOrderInfoBean)

        saveOrderToLocalServer(onFailed = onFailed, onSuccess = saveOrderCallback(onSuccess))

    }

    override fun checkAutoCommitOrder(onFailed: () -> Unit, onSuccess: () -> Unit) {
        val originalBean = getOrderBean()
        // Only one auto-commit runs at a time; a call made while one is in flight returns without
        // invoking either callback.
        if (isBusy.compareAndSet(false, true)) {
            OrderSettingHelper.saveOrder(
                orderBean = originalBean,
                onError = {
                    isBusy.set(false)
                    onError(it)
                },
                onSuccess = { newOrderInfoBean ->
                    isBusy.set(false)
                    OrderSettingHelper.mergeNewOrderBean(originalBean, newOrderInfoBean)
                    onUpdate(OrderUpdateType.AllData(isReset = true))
                    onSuccess()
                    LogUtils.log("结账触发自动提交订单，上报异常数据")
                    AbnormalOperateHelper.sendData2LocalServer(newOrderInfoBean.orderId)
                }
            )
        }
    }

    override fun restoreLocalOrder(onSuccess: (() -> Unit)?) {
        // The stored original order may be null; the customer fields are reset either way.
        val originalOrder =
            SPOrderTools.getOriginalOrder(AppManager.getApplication() as Context)
        val orderBean = getOrderBean()
        orderBean.orderInfoBean = originalOrder
        orderBean.customerEntity = null
        orderBean.orderListBeanList.clear()
        orderBean.customerName = ""
        if (originalOrder != null) {
            // A full refresh is sent only when an original order was restored, but onSuccess is
            // always called.
            onUpdate(OrderUpdateType.AllData(true, true))
        }
        onSuccess?.invoke()
    }

    override fun voidOrder(reason: String, onSuccess: (List<String>) -> Unit) {
        onProgress(OrderActionState.DOING)

        val goodsList = getCurOrder().goodsList
        // Fractional quantities block voiding; nothing has been changed yet at this point, so the
        // early return needs no rollback.
        val hasNotInteger = goodsList.any {
            !it.fractionNum.isInteger()
        }
        if (hasNotInteger) {
            onError(CustomException(message = ResourcesUtils.getString(R.string.split_dish_can_not_void)))
            return
        }

        // These are captured before any change, so the snapshot and the left count reflect the
        // order as it was before the void.
        val leftGoodsCount = AbnormalOperateHelper.getLeftGoodsCount(getCurOrder())
        val beforeUpdateJson = GsonUtil.jsonToString(getOrderBean().orderInfoBean)

        // 将当前操作的订单状态设置为作废订单

        getCurOrder().status = OrderStatusEnum.CANCELED.status.toShort()
        getCurOrder().paymentStatus = OrderPaymentStatusEnum.UNPAID.status

        // This runs after this order is set to CANCELED, so the derived main-order status is
        // computed after that change.
        updateMainOrderStatusIfNeeded()

        //需要退菜的信息
        val needRefundMap = mutableListOf<Pair<String, Int>>()

        //作废的已下单菜品id
        val kdsChangeGoodsIds = mutableListOf<String>()

        val iterator = getCurOrder().getGoodsMutableList().iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            when {
                // Goods not yet ordered are dropped from this order and queued for removal from
                // the main order.
                !item.isOrdered() -> {
                    needRefundMap.add(Pair(item.goodsUniqueIdInMainOrder(), item.quantity.toInt()))
                    // 若商品还未下单，从状态流中删除此商品
                    iterator.remove()
                }

                else -> {
                    // Goods that are already refunded are skipped, so voiding again neither
                    // re-stamps them nor refunds them twice.
                    if (item.dishType != DishType.REFUND.ordinal) {
                        val goodsId = item.oPId
                        kdsChangeGoodsIds.add(goodsId)
                        item.dishType = DishType.REFUND.ordinal
                        item.quitDishReason = reason
                        val admin = CacheModel.getAccountInfo()
                        // Existing extInfo is parsed and updated, so its other fields are kept.
                        val extInfo = if (TextUtils.isEmpty(item.extInfo)) {
                            OrderItemEntity.ItemExtInfo()
                        } else {
                            GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(
                                item.extInfo,
                                OrderItemEntity.ItemExtInfo::class.java
                            )
                        }
                        extInfo.mealVoidOpId = item.oPId
                        extInfo.mealVoidOperatorName = admin.username
                        extInfo.mealVoidOperatorTime = CommonUtil.createTime()
                        item.extInfo = GsonUtil.jsonToString(extInfo)

                        needRefundMap.add(
                            Pair(
                                item.goodsUniqueIdInMainOrder(),
                                item.quantity.toInt()
                            )
                        )
                    }


                }
            }
        }
        //在主订单中退掉对应商品
        refundGoodsInMainOrder(needRefundMap, reason)
        UserManager.supplyUserInfo { id, name ->

            getCurOrder().backUserId = id
            getCurOrder().backUsername = name
        }
        // Taken before the recalculation, so the abnormal record stores the price from before the
        // void.
        val originPrice = getCurOrder().price

        // 重新计算金额
        OrderCalculator.updateOrderPrice(getOrderBean().orderInfoBean)

        // 记录异常操作
        val abnormalOperationEntity = AbnormalOperationEntity()
        abnormalOperationEntity.type = 21
        abnormalOperationEntity.orderSource = 2
        // orderSource is 1 only when originType is 1; otherwise it stays 2.
        if (getCurOrder().originType == 1) {
            abnormalOperationEntity.orderSource = 1
        }
        abnormalOperationEntity.orderId = getCurOrder().orderId
        abnormalOperationEntity.customerId = getCurOrder().customerId
        AbnormalOperateHelper.checkCustomerId(abnormalOperationEntity,getCurOrder().splitType)
        abnormalOperationEntity.remark = reason
        abnormalOperationEntity.count = leftGoodsCount.toString()
        abnormalOperationEntity.priceUpdated = originPrice.toString()
        AbnormalOperateHelper.saveAbnormalOperate(abnormalOperationEntity)

        saveOrderToLocalServer(beforeUpdateJson, onSuccess = voidOrderCallback(onSuccess,kdsChangeGoodsIds))
    }

    /**
     * Order of steps: report abnormal data, refresh all data, close the table if needed, then
     * return the voided ordered goods ids.
     */
    private  fun voidOrderCallback(  onSuccess: (List<String>) -> Unit, kdsChangeGoodsIds: MutableList<String>) = {
        AbnormalOperateHelper.sendData2LocalServer(getOrderBean().orderInfoBean.orderId)
        onUpdate(OrderUpdateType.AllData())
        clearTableIfNeeded()
        onSuccess(kdsChangeGoodsIds)
    }
    internal fun clearTableIfNeeded() {
        val orderInfoBean = getOrderBean().orderInfoBean
        val isComplete = orderInfoBean.status.toInt() == OrderStatusEnum.COMPLETED.status ||
                orderInfoBean.status.toInt() == OrderStatusEnum.CANCELED.status
        val hasTables = !orderInfoBean.tableEntityList.isNullOrEmpty()

        // Tables are closed only for a completed or canceled dine-in order that has tables, and
        // only when auto close is enabled.
        if (isComplete && getOrderBean().isDineOrder() && TableConstant.getAutoCloseTable()
            && hasTables
        ) {
            TablePresenterImpl.getInstance().closeTable(listOf(TableBean(getOrderBean())),false,null)
        }
    }

    /**
     * A customer counts as canceled when canceled or without goods, and as complete when completed
     * or canceled. With customers [canceled, completed] the main order becomes COMPLETED. With an
     * empty customer list it becomes CANCELED.
     */
    private fun updateMainOrderStatusIfNeeded() {
        val orderInfoBean = getOrderBean().orderInfoBean

        var isAllCancel = true
        var isAllComplete = true

        orderInfoBean.customerList.orEmpty().forEach { customerEntity ->

            val isCustomerCancel = customerEntity.isCanceled() ||
                    customerEntity.goodsList.isNullOrEmpty()
            val isCustomerComplete = customerEntity.status.toInt() == OrderStatusEnum.COMPLETED.status

            if (!isCustomerCancel) {
                isAllCancel = false
            }

            if (!isCustomerCancel && !isCustomerComplete) {
                isAllComplete = false
            }
            // Once neither outcome is possible, the loop stops and the main status is left
            // unchanged.
            if(!isAllCancel && !isAllComplete){
                return
            }
        }

        when {
            isAllCancel -> orderInfoBean.status = OrderStatusEnum.CANCELED.status.toShort()
            isAllComplete -> orderInfoBean.status = OrderStatusEnum.COMPLETED.status.toShort()
        }
    }

    private fun refundGoodsInMainOrder(
        goodsList: MutableList<Pair<String, Int>>,
        reason: String = ""
    ) {
        val orderBean = getOrderBean()
        val orderInfoBean = orderBean.orderInfoBean

        val orderGoodsBeanMutableList = orderInfoBean.getGoodsMutableList()
        // Lookup is by oPId; pairs whose key has no match are skipped.
        val refundIdGoodsMap =
            orderGoodsBeanMutableList.associateBy {
                it.oPId
            }.toMutableMap()
        goodsList.forEach { goods ->
            val refundGoods =
                refundIdGoodsMap[goods.first] ?: return@forEach
            if (!refundGoods.isOrdered()) { // 若商品还未下单，直接删除下单部分
                orderGoodsBeanMutableList.remove(refundGoods)
            } else {
                // With quantity 5 and 2 refunded, the original line keeps 3 and a new REFUND line
                // of 2 is appended. When nothing is left, the whole line is marked REFUND.
                val leftQuantity = refundGoods.quantity - goods.second
                if (leftQuantity > 0) {
                    refundGoods.quantity = leftQuantity
                    GoodsCalculator.calGoodsPrice(refundGoods)

                    val reallyRefundGoods = refundGoods.deepCopy()

                    // The refund line gets a cleared oPId and new local and attribute ids, so it
                    // is not taken for the remaining line.
                    reallyRefundGoods.oPId = ""
                    reallyRefundGoods.localOPid = CommonUtil.createId()
                    reallyRefundGoods.attrEntityList?.forEach {
                        it.itemId = CommonUtil.createId()
                        it.attrEntityList?.forEach {  childAttr->
                            childAttr.itemId = CommonUtil.createId()
                        }
                    }
                    reallyRefundGoods.dishType = DishType.REFUND.ordinal
                    reallyRefundGoods.quitDishReason = reason
                    // The refunded count is a whole number, written as n/1.
                    reallyRefundGoods.fractionNum = FractionEntity(goods.second,1)
                    reallyRefundGoods.quantity = goods.second.toLong()
                    reallyRefundGoods.customerId = null
                    GoodsCalculator.calGoodsPrice(reallyRefundGoods)

                    orderGoodsBeanMutableList.add(reallyRefundGoods)
                } else {
                    refundGoods.dishType = DishType.REFUND.ordinal
                    refundGoods.quitDishReason = reason
                }
            }
        }
    }

    private fun cleanTableCallback(
        onSuccess: () -> Unit
    ) =
        {
            clearTableIfNeeded()
            onSuccess()
        }

    override fun cleanTable(notOrdered: Boolean, onSuccess: (() -> Unit)) {

        val orderBean = getOrderBean()
        // After the table is closed, the callback runs clearTableIfNeeded before onSuccess.
        TablePresenterImpl.getInstance().closeTable(
            listOf(TableBean(orderBean)),
            notOrdered,
            cleanTableCallback(onSuccess)
        )
    }

}
