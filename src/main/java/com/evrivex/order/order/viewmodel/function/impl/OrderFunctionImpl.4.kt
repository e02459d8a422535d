package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.utils.safeFormat
import java.math.BigDecimal

class OrderFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    private val onError: (Throwable) -> Unit
) : IOrderFunction {
    override fun splitOrder() {
        val orderBean = getOrderBean()
        val splitByFoodOrderToList = orderBean.orderInfoBean
        // Missing order info is only reported through onError. No progress state is sent.
        if (splitByFoodOrderToList == null) {
            onError(CustomException(msg = "订单信息为空"))
            return
        }
        var needProcessGoodsList = false
        // Any split type other than AMOUNT is rebuilt by goods and forced to GOODS.
        // needProcessGoodsList stays false, so this path only refreshes the list and never saves.
        if (splitByFoodOrderToList.splitType != OrderSplitType.AMOUNT.ordinal.toShort()) {
            //非按金额分单时，按商品生成分单
            generateSplitByFoodOrders(splitByFoodOrderToList)
            orderBean.splitType = OrderSplitType.GOODS.ordinal
            orderBean.orderInfoBean.splitType =
                OrderSplitType.GOODS.ordinal.toShort()
        } else {
            needProcessGoodsList = updateSplitOrderPriceIfNeeded(orderBean)
        }

        if (needProcessGoodsList) {
            onProgress(OrderActionState.DOING)
            // Copy of the customer list taken before saving. It is put back if the save fails, and
            // then the view is redrawn without a forced refresh.
            val oldList =
                orderBean.orderInfoBean.customerList?.toList() ?: emptyList()

            OrderSettingHelper.saveOrder(
                orderBean = orderBean,
                onFail = {
                    onError(it)
                    orderBean.orderInfoBean.customerList = oldList
                    onUpdate(
                        OrderUpdateType.AllData(
                            hideLoading = true,
                            forceRefresh = false
                        )
                    )
                },
                onSuccess = { response ->
                    onProgress(OrderActionState.DONE)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, response)
                    onUpdate(
                        OrderUpdateType.AllData(
                            hideLoading = true,
                            forceRefresh = true
                        )
                    )
                }
            )
        }else {
            onUpdate(
                OrderUpdateType.SplitOrderListData(
                    hideLoading = true,
                    splitOrderListBeanList = orderBean.orderInfoBean.customerList
                )
            )
        }
    }

    /**
     *分单，按金额均分处理的逻辑
     * 返回是否需要进行提交保存
     * */
    private fun updateSplitOrderPriceIfNeeded(orderBean: OrderBean): Boolean {
        val splitByAmountOrderBeanList =
            orderBean.orderInfoBean.customerList ?: emptyList()
        val isSplitByAmountOrderBeanListEmpty = splitByAmountOrderBeanList.isEmpty()
        if (isSplitByAmountOrderBeanListEmpty) {
            return false
        }
        val amount = safeFormat(orderBean.orderInfoBean.price)
        val orderAmount = BigDecimal(amount)
        var actualAmount = BigDecimal.ZERO
        var lockedAmount = BigDecimal.ZERO// 锁定单的总金额
        var unLockedCustomerNum = 0
        val unLockedCustomerList = mutableListOf<OrderSplitCustomerEntity>()
        for (entity in splitByAmountOrderBeanList) {
            val price = safeFormat(entity.totalPrice)
            val b = BigDecimal(price)
            actualAmount = actualAmount.add(b)
            // Fixed-amount and non-editable entries keep their totalPrice. Their sum is taken off
            // the order amount before the rest is divided.
            if (entity.isFixedAmount || !isEditable(entity)) {
                lockedAmount = lockedAmount.add(b)
            } else {
                // A customer's share is weighted by mergeNum, so a merged entry counts as mergeNum
                // people when the remaining amount is divided.
                unLockedCustomerNum += entity.mergeNum
                unLockedCustomerList.add(entity)
            }
        }
        var needProcess = false
        //首先判断实际分单总额和订单总金额是否相等，只有不等才需要需要对非锁定单重新平均处理
        val compareTo = actualAmount.compareTo(orderAmount)
        // If the shares already add up to the order amount, nothing is changed and false is
        // returned, so no save is made.
        if (compareTo != 0) {
            needProcess = true
            //需要增加或者减少非锁定单的总额
            val unLockedRestPrice = orderAmount.subtract(lockedAmount)
            val size = unLockedCustomerList.size
            if (size > 0) {
                //计算平均金额
                val price = unLockedRestPrice.divide(
                    BigDecimal(unLockedCustomerNum),
                    2,
                    BigDecimal.ROUND_HALF_UP
                )
                //最后一个减去多余的余额
                val lastAmount = unLockedRestPrice.subtract(
                    price
                        .multiply(BigDecimal(unLockedCustomerNum - unLockedCustomerList[size - 1].mergeNum))
                )
                // Worked example: order amount 100, nothing locked, three unlocked customers with
                // mergeNum 1 each. The share is 33.33, and the last customer gets 100 - 33.33 × 2
                // = 33.34, so the shares add up exactly to the order amount.
                unLockedCustomerList.forEachIndexed { index, customer ->
                    if (index == size - 1) {
                        customer.apply {
                            totalPrice = lastAmount.toString()
                        }
                    } else {
                        val averageCustomerPrice = price
                            .multiply(BigDecimal(customer.mergeNum))
                        customer.apply {
                            totalPrice = averageCustomerPrice.toString()
                        }
                    }

                    // price is kept equal to the new totalPrice for each re-priced customer.
                    customer.price = customer.totalPrice
                }
            }
        }
        return needProcess
    }

    override fun delayCommit(delayTime: Long, vararg orderListBeans: OrderListBean) {
        // DONE is sent only from onSuccess. A failed save reports only onError, and the no-save
        // path only calls onUpdate.
        onProgress(OrderActionState.DOING)
        val orderBean = getOrderBean()
        val filteredBeans = orderListBeans
            .filter { bean ->
                val index = orderBean.orderListBeanList.indexOf(bean)
                index >= 0 && orderBean.orderListBeanList[index].isCanSaveDelay()
            }
        // Positions in orderListBeanList, found by indexOf, which gives the first equal entry.
        // They are worked out before the save so the callback refreshes the same rows.
        val successIndices = filteredBeans.map { bean -> orderBean.orderListBeanList.indexOf(bean) }
        // The delay time is set on every passed bean, including those filtered out. A save runs
        // only if at least one bean can be saved.
        orderListBeans.forEach {
            it.orderGoodsBean.delaySendTime = delayTime
        }
        if (filteredBeans.isNotEmpty()) {
            OrderSettingHelper.saveOrder(
                orderBean = orderBean,
                onFail = { onError(it) },
                onSuccess = { response ->
                    onProgress(OrderActionState.DONE)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, response)
                    onUpdate(OrderUpdateType.ListData(updatePositions = successIndices.toTypedArray()))
                }
            )
        } else {
            // successIndices is empty here, so no row positions are given.
            onUpdate(OrderUpdateType.ListData(updatePositions = successIndices.toTypedArray()))
        }
    }

    /**
     * Unlike delayCommit, this sets no delay time and saves whatever values the beans already
     * hold.
     */
    override fun delayBatchCommit(vararg orderListBeans: OrderListBean) {
        onProgress(OrderActionState.DOING)
        val orderBean = getOrderBean()
        val filteredBeans = orderListBeans
            .filter { bean ->
                val index = orderBean.orderListBeanList.indexOf(bean)
                index >= 0 && orderBean.orderListBeanList[index].isCanSaveDelay()
            }
        val successIndices = filteredBeans.map { bean -> orderBean.orderListBeanList.indexOf(bean) }
        if (filteredBeans.isNotEmpty()) {
            OrderSettingHelper.saveOrder(
                orderBean = orderBean,
                onFail = { onError(it) },
                onSuccess = { response ->
                    onProgress(OrderActionState.DONE)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, response)
                    onUpdate(OrderUpdateType.ListData(updatePositions = successIndices.toTypedArray()))
                }
            )
        } else {
            onUpdate(OrderUpdateType.ListData(updatePositions = successIndices.toTypedArray()))
        }
    }

    override fun getGoodsList(): List<OrderListBean> {
        val orderBean = getOrderBean()
        val orderInfoBean = orderBean.orderInfoBean
        if (orderInfoBean == null) {
            onError(CustomException(msg = "订单信息为空"))
            return emptyList()
        }
        return orderBean.orderListBeanList
    }
}
