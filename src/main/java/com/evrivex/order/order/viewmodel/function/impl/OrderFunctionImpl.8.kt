package com.evrivex.order.order.viewmodel.function.impl

import androidx.lifecycle.viewModelScope
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.order.bean.order.FoodDiscountEditInfo
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import java.math.BigDecimal
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal class OrderFunctionImpl(
    private val model: OrderControlModel,
    private val getOrderBean: () -> OrderBean,
    private val scope: CoroutineScope,
    private val onUpdate: (type: OrderUpdateType) -> Unit,
    private val onProgress: (type: OrderActionState) -> Unit,
    private val onError: (error: Throwable) -> Unit
) : IOrderFunction {

    //修改商品折扣
    override fun updateGoodsDiscount(editInfos: List<FoodDiscountEditInfo>, onSuccess: () -> Unit) {
        onProgress(OrderActionState.DOING)
        flow {
            delay(200)
            val orderBean = getOrderBean()
            val hasOrdered = editInfos.any { it.orderListBean.isOrdered }
            // Runs the refresh in the view model's scope and waits for it with join, so the
            // discounts are refreshed before any item below is read.
            model.viewModelScope.launch {
                getOrderBean().refreshGoodsDiscount()
            }.join()
            //记录之前的值，用于设置原价bean的值的判断
            var originDataJson: String? = null
            if (hasOrdered) {
                // Snapshot taken before any change, so resetOriginData can compare it with the
                // saved order. Only ordered items need it.
                originDataJson = GsonUtil.jsonToString(orderBean.orderInfoBean)
            }
            val grantedBean = ShopUserEntity().also {
                it.accountId = CacheModel.userIdGranted
                it.userName = CacheModel.userNameGranted
            }
            editInfos.forEach { editInfo ->
                val index = orderBean.orderListBeanList.indexOf(editInfo.orderListBean)
                if (index >= 0) {
                    val beanDiscount = editInfo.percentage?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    val orderItemBeanDiscount =
                        editInfo.orderListBean.orderGoodsBean.foodDiscountPercent.toBigDecimalOrNull()
                            ?: BigDecimal.ZERO
                    // True only when the new discount is zero and the current one is zero. A
                    // missing or non-numeric value counts as zero. Then nothing is split.
                    val isEqual =
                        (beanDiscount.compareTo(BigDecimal.ZERO) == 0 && beanDiscount.compareTo(
                            orderItemBeanDiscount
                        ) == 0) // 如果都为 0，则返回 true
                    val oldCount = editInfo.orderListBean.num//原数量
                    //当前的新份数
                    val currentCount =
                        editInfo.count.coerceAtMost(maximumValue = oldCount)
                    var tempCount = currentCount//临时存储修改的次数
                    //目标份数小于当前份数时，拆分数据；
                    //最后一份的折扣变化不用拆
                    tempCount = tempCount.coerceAtMost(oldCount - 1)//最后一份直接
                    if (!isEqual) {
                        while (tempCount > 0) {
                            tempCount--
                            //要设置的折扣
                            val currentDiscount = editInfo.percentage
                            val orderListBeanNew = OrderListBeanExt.splitToNew(editInfo.orderListBean, 1)
                            //添加折扣
                            orderListBeanNew.setFoodDiscountPercent(
                                discount = currentDiscount,
                                discountReason = editInfo.reason,
                                givePrint = if (editInfo.printFlag == true) "1" else "0"
                            )
                            GoodsCalculator.calGoodsPrice(orderListBeanNew.orderGoodsBean)
                            val listGoodsSort = orderBean.orderInfoBean!!.list
                            //执行修改折扣的商品排序规则
                            var currentIndex =
                                OrderGoodsSortHelper.insertGoods(
                                    listGoodsSort,
                                    orderListBeanNew.orderGoodsBean,
                                    index
                                )
                            // Clamps the sort position to the list bounds so the add cannot throw.
                            currentIndex = currentIndex.coerceIn(0, orderBean.orderListBeanList.size)
                            orderBean.orderListBeanList.add(currentIndex, orderListBeanNew)
                            // Restores the granted user captured before the loop ahead of every
                            // recorded operation.
                            CacheModel.resetGrantedInfo(grantedBean)
                            //2-2者保存修改折扣的操作
                            AbnormalOperateHelper.saveOperator(
                                2,
                                orderBean.orderInfoBean,
                                orderListBeanNew.orderGoodsBean,
                                false
                            )
                        }
                    }
                    // The original item is re-discounted when nothing changes, or when every
                    // portion was targeted. Otherwise it keeps its discount.
                    if (isEqual || currentCount == oldCount) {//折扣为0也不用拆了，直接更新
                        editInfo.orderListBean.setFoodDiscountPercent(
                            discount = editInfo.percentage,
                            discountReason = editInfo.reason,
                            givePrint = if (editInfo.printFlag == true) "1" else "0"
                        )
                        CacheModel.resetGrantedInfo(grantedBean)
                        //2-2者保存修改折扣的操作
                        AbnormalOperateHelper.saveOperator(
                            2,
                            orderBean.orderInfoBean,
                            editInfo.orderListBean.orderGoodsBean,
                            false
                        )
                    }
                    // The original is recalculated in every case, split or not.
                    GoodsCalculator.calGoodsPrice(editInfo.orderListBean.orderGoodsBean)
                }
            }
            OrderCalculator.updateOrderPrice(orderBean)
            // Changes to items not yet ordered stay local. Nothing is sent or saved.
            if (!hasOrdered) {
                onUpdate(
                    OrderUpdateType.ListData(
                        isRefreshPrice = true
                    )
                )
                emit(0)
                return@flow
            }
            //保存数据
            AbnormalOperateHelper.sendData2LocalServer(
                orderId = orderBean.orderId
            )
            // The save reports through callbacks, so this deferred suspends the flow until they
            // finish. A CompletableDeferred keeps only its first value, so a failure completed
            // here wins over the null from completelyHandler.
            val completableDeferred = CompletableDeferred<Throwable?>()
            OrderSettingHelper.saveOrder(
                orderBean,
                saveHandler = {
                    it.onSuccess {
                        //保存成功后才重置原价数据的操作
                        AbnormalOperateHelper.resetOriginData(
                            orderBean,
                            originDataJson
                        )
                    }
                    it.onFailure { throwable ->
                        //订单数据接口方已传菜错误
                        if (throwable is CustomException && throwable.code == AbnormalOperateHelper.DATA_IS_BILL_OUT) {
                            AbnormalOperateHelper.simpleAlertDialog(AbnormalOperateHelper.MsgType.MSG_GOODS_HAS_SEND)
                            // The already-sent case only shows a dialog and never completes with
                            // the error, so the deferred gets null and the flow still reports
                            // success.
                            return@onFailure
                        }
                        completableDeferred.complete(throwable)
                    }
                },
                completelyHandler = {
                    completableDeferred.complete(null)
                }
            )
            // Rethrowing sends the failure to catch, so onSuccess is skipped and onError receives
            // it.
            completableDeferred.await()?.let {
                throw it
            }
            emit(0)
        }
            .flowOn(Dispatchers.IO)
            .onEach {
                onSuccess()
            }
            .onCompletion {
                // onCompletion sits before catch, so DONE is reported on success and on failure,
                // before onError runs.
                onProgress(OrderActionState.DONE)
            }
            .catch {
                // Errors that are not CustomException are wrapped, so onError always receives a
                // CustomException.
                onError(if (it is CustomException) it else CustomException(error = it.message, cause = it))
            }
            .launchIn(scope)
    }

    override fun updateCustomerNumber(number: Int) {
        val orderBean = getOrderBean()
        // An unchanged number returns early without triggering an update.
        if (number == orderBean.orderInfoBean.customerNumber) return
        orderBean.orderInfoBean.customerNumber = number
        // Only the first table, if any, gets the new count.
        orderBean.orderInfoBean.tableEntityList?.getOrNull(0)?.apply {
            tableCustomerNumber = number
        }
        onUpdate(OrderUpdateType.NoListData(true))
    }

    //更新服务员
    override fun updateWaiter(shopUserEntity: ShopUserEntity?) {
        val orderBean = getOrderBean()
        // A null entity falls back to the logged-in account.
        val (headImg, waiterUsername) = shopUserEntity?.let {
            orderBean.orderInfoBean.userId = it.accountId
            it.headImg to it.userName
        } ?: run {
            CacheModel.getAccountInfo().let {
                orderBean.orderInfoBean.userId = it.userId
                it.headImg to it.username
            }
        }
        orderBean.orderInfoBean.username = waiterUsername
        onUpdate(OrderUpdateType.WaiterData(headImg to waiterUsername))
    }

    override fun updateDiscount(
        type: Int,
        discountAmount: String,
        percentage: String,
        save: Boolean,
        onSuccess: () -> Unit
    ) {
        val orderBean = getOrderBean()
        // Previous values are kept so a failed save can restore them.
        val historyDiscountMethod = orderBean.orderInfoBean.discountMethod
        val historyDiscountPrice = orderBean.orderInfoBean.discountPrice
        val historyDiscountPercentage = orderBean.orderInfoBean.discountPercentage
        orderBean.orderInfoBean.discountMethod = type.toShort()
        orderBean.orderInfoBean.discountPrice = discountAmount
        orderBean.orderInfoBean.discountPercentage = percentage

        //添加异常操作界面的无效操作-26类型(整单修改折扣-手工)
        orderBean.orderInfoBean?.let { bean ->
            val abnormalOperationEntity = AbnormalOperationEntity().apply {
                this.type = 26
                this.orderSource = 2
                // originType 1 records source 1. Every other origin records 2.
                if (orderBean.originType == 1) {
                    this.orderSource = 1
                }
                this.orderId = AbnormalOperateHelper.getOrderId(bean)
                this.priceUpdated = bean.discountPrice
                // The percentage is recorded only for type 2. Other types record "-1".
                this.discountPercent = if (type == 2) bean.discountPercentage else "-1"
            }
            AbnormalOperateHelper.saveAbnormalOperate(
                abnormalOperationEntity, save
            )
        }

        // Without save the operation is still recorded, but the order price is neither
        // recalculated nor saved.
        if (!save) {//不保存时只修改本地数据
            onUpdate(OrderUpdateType.NoListData(true, isFocus = false))
            onSuccess()
            return
        }
        OrderCalculator.updateOrderPrice(orderBean.orderInfoBean)
        OrderSettingHelper.saveOrder(
            orderBean,
            saveHandler = {
                it.onFailure { throwable ->
                    //保存失败的回滚至原值
                    orderBean.orderInfoBean.discountMethod = historyDiscountMethod
                    orderBean.orderInfoBean.discountPrice = historyDiscountPrice
                    orderBean.orderInfoBean.discountPercentage = historyDiscountPercentage
                    //code已结账错误
                    if (throwable is CustomException && throwable.code == AbnormalOperateHelper.DATA_IS_BILL_OUT) {//已结账，单据失效，刷新原单
                        // An order that is already billed is reset from its source instead of
                        // reporting the error.
                        AbnormalOperateHelper.errorUpdateOrResetAll(
                            this@OrderFunctionImpl,
                            orderBean,
                            throwable.message ?: ""
                        )
                    } else {
                        onError(throwable)
                    }
                }
            },
            completelyHandler = {
                onUpdate(OrderUpdateType.NoListData(true))
                onSuccess()
            }
        )
    }

}
