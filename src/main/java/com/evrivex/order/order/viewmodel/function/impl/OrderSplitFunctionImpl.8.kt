package com.evrivex.order.order.viewmodel.function.impl

import androidx.lifecycle.viewModelScope
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.bean.order.FoodDiscountEditInfo
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.setFoodDiscountPercent
import com.evrivex.order.bean.order.splitToNew
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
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

class OrderSplitFunctionImpl(
    private val model: OrderControlModel,
    private val getOrderBean: () -> OrderBean,
    private val scope: CoroutineScope,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    private val onError: (Throwable) -> Unit,
) : IOrderFunction {

    override fun updateGoodsDiscount(editInfos: List<FoodDiscountEditInfo>, onSuccess: () -> Unit) {
        onProgress(OrderActionState.DOING)
        flow {
            delay(200)
            val orderBean = getOrderBean()
            val hasOrdered = editInfos.any { it.orderListBean.isOrdered() }
            // This is launched in the view model scope and joined, so discountUpdateTask finishes
            // before the order is serialised or edited. Cancelling this flow does not cancel it.
            val preTask = model.viewModelScope.launch { discountUpdateTask() }
            preTask.join()

            // This is serialised before any edit, so it holds the order as it was. It is only
            // needed when some line is ordered.
            val orderJson = if (hasOrdered) {
                GsonUtil.jsonToString(orderBean.orderInfoBean)
            } else {
                null
            }

            editInfos.forEach { editInfo ->
                val index = orderBean.orderListBeanList.indexOf(editInfo.orderListBean)
                // 是否相同的折扣
                val percentage = editInfo.percentage?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val oldPercentage = editInfo.orderListBean.orderGoodsBean.foodDiscountPercent
                    .toBigDecimalOrNull()
                    ?: BigDecimal.ZERO
                // True only when the new and the old percentage are both zero or unparseable.
                // compareTo makes "0.00" equal "0". Any other pair, even two equal nonzero rates,
                // goes through splitting.
                val equalDiscount = percentage.compareTo(BigDecimal.ZERO) == 0
                        && percentage.compareTo(oldPercentage) == 0
                var count = editInfo.count
                val sum = editInfo.orderListBean.num
                if (count > sum) {
                    count = sum
                }
                // 控制添加单品的数量，循环添加对应数量
                var addCount = if (count > sum - 1) {
                    sum - 1
                } else {
                    count
                }
                val printFlag = if (editInfo.printFlag == true) "1" else "0"
                // 与原折扣相同，则不进入拆分逻辑
                if (!equalDiscount) {
                    while (addCount-- > 0) {
                        val discountBean = editInfo.orderListBean.splitToNew(1)
                        discountBean.setFoodDiscountPercent(editInfo.percentage, editInfo.reason, printFlag)
                        GoodsCalculator.calSplitGoodsPrice(discountBean.orderGoodsBean)
                        val position = OrderGoodsSortHelper.insertGoods(getCurOrder().getGoodsMutableList(), discountBean.orderGoodsBean, index)
                        // coerceIn keeps the add within bounds when position exceeds the list
                        // size.
                        orderBean.orderListBeanList.add(position.coerceIn(0, orderBean.orderListBeanList.size), discountBean)
                        // The copy, not discountBean's own goods, goes into orderInfoBean, and its
                        // ids and fractionNum are cleared.
                        val itemBean = DeepCloneUtils.deepClone(discountBean.orderGoodsBean)
                        itemBean!!.subOpId = ""
                        itemBean.customerId = ""
                        itemBean.itemId = ""
                        itemBean.fractionNum = null
                        // The goods just before the inserted one, or the first, anchors where the
                        // copy goes in orderInfoBean. tempIndex is -1 when it is not found there.
                        val goodsInCart = getCurOrder().getGoodsMutableList()[(position - 1).coerceAtLeast(0)]
                        val tempIndex =
                            orderBean.orderInfoBean.getGoodsMutableList().indexOfFirst { it.goodsUniqueIdInMainOrder() == goodsInCart.goodsUniqueIdInMainOrder() }
                        OrderGoodsSortHelper.insertGoods(orderBean.orderInfoBean.getGoodsMutableList(), itemBean, tempIndex)
                        // 先保存商品异常操作
                        AbnormalOperateHelper.saveOperator(2, orderBean.orderInfoBean, discountBean.orderGoodsBean, false)
                    }
                }
                // 如果单品数量不等于原始单品的数量，需要修改对应的单品数量，从orderInfoBean中改
                val mainCount = editInfo.orderListBean.num
                val mainGoods = orderBean.orderInfoBean.getGoodsMutableList().find { it.goodsUniqueIdInMainOrder() == editInfo.orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder() }
                // mainCount differs from sum only if the loop above lowered num. The main order
                // quantity then drops by the same units, so 3 becoming 1 after two splits lowers
                // quantity by 2.
                if (mainCount != sum) {
                    mainGoods?.let {
                        it.quantity -= (sum - mainCount).toLong()
                    }
                }
                // 相同折扣或count为单品总数量时，直接使用
                if (equalDiscount || count == sum) {
                    // 需要在主订单中查找与orderListBean相同的orderGoodsBean，进行折扣和原因的修改
                    editInfo.orderListBean.setFoodDiscountPercent(editInfo.percentage, editInfo.reason, printFlag)
                    AbnormalOperateHelper.saveOperator(2, orderBean.orderInfoBean, editInfo.orderListBean.orderGoodsBean, false)
                    mainGoods?.let {
                        // The main order goods still hold more units than this line, so one unit
                        // is split off and discounted, and the line's ids are pointed at it.
                        if (it.quantity > mainCount) {
                            // 此时需要直接拆一个单品，较少该单品的数量
                            val indexDiff = orderBean.orderInfoBean.getGoodsMutableList().indexOf(it)
                            val newGoods = it.splitToNew(1)
                            newGoods.setFoodDiscountPercent(editInfo.percentage, editInfo.reason, printFlag)
                            GoodsCalculator.calGoodsPrice(newGoods)
                            OrderGoodsSortHelper.insertGoods(orderBean.orderInfoBean.getGoodsMutableList(), newGoods, indexDiff)
                            // 设置subOpid
                            editInfo.orderListBean.orderGoodsBean.oPId = ""
                            editInfo.orderListBean.orderGoodsBean.localOPid = newGoods.goodsUniqueIdInMainOrder()
                            editInfo.orderListBean.orderGoodsBean.subOpId = newGoods.goodsUniqueIdInMainOrder()
                        } else {
                            // 数量相同的直接修改
                            mainGoods.setFoodDiscountPercent(editInfo.percentage, editInfo.reason, printFlag)
                        }
                    }
                }
                calGoodsPrice(editInfo.orderListBean)
                mainGoods?.let {
                    GoodsCalculator.calGoodsPrice(it)
                }
            }
            val curOrder = getCurOrder()
            // 重新刷新订单的总的价格
            OrderCalculator.updateOrderPrice(curOrder, orderBean.orderInfoBean)
            OrderCalculator.updateOrderPrice(orderBean.orderInfoBean)

            // When no line is ordered, only the list refreshes and nothing is sent to the local
            // server.
            if (!hasOrdered) {
                onUpdate(OrderUpdateType.ListData(refreshPrice = true))
                emit(0)
                return@flow
            }
            // 数据保存本地
            AbnormalOperateHelper.sendData2LocalServer(orderBean.orderId)
            // This turns the save callbacks into a suspend point, so a failure surfaces as an
            // exception in this flow.
            val deferred = CompletableDeferred<Throwable?>()
            saveOrderToLocalServer(
                orderJson,
                onSuccess = { deferred.complete(null) },
                onFailed = { deferred.complete(CustomException(message = "")) },
            )
            val ex = deferred.await()
            if (ex != null) {
                throw ex
            }
            emit(0)
        }
            .flowOn(Dispatchers.IO)
            .onEach { onSuccess() }
            .onCompletion { onProgress(OrderActionState.DONE) }
            .catch { throwable ->
                if (throwable is CustomException) {
                    // A failed local save throws a CustomException with an empty message, which
                    // ends here without onError. onSuccess is skipped, but DONE has still been
                    // sent.
                    if (throwable.message.isNullOrEmpty()) {
                        return@catch
                    }
                    onError(throwable)
                } else {
                    // Other errors are wrapped so that onError always receives a CustomException.
                    onError(CustomException(message = throwable.message, cause = throwable))
                }
            }
            .launchIn(scope)
    }
}
