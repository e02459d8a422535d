/*
 * Declares the printing entry points for an order: refunds, voided orders, placed-order tickets
 * for cart goods or persisted goods, trade receipts, pay-first receipts and split-order kitchen
 * tickets. The place-order calls and the manual receipt call accept an optional onAllTasksAdded
 * hook so callers can act once the print tasks are queued, and kitchen printing defaults to on.
 */
package com.evrivex.order.order.viewmodel.function

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.state.ReceiptGetMethod

interface IOrderPrintFunction {
    /**
     * 打印退款
     */
    fun printBackGoods(backOrderGoods: OrderInfoBean.OrderGoodsBean, hasOrderList: List<String>)

    /**
     * 打印取消订单
     */
    fun printVoidOrder(refundedGoodsList: List<String>)

    /**
     * 打印下单单据
     */
    fun printPlaceOrder(
        orderListBeans: List<OrderListBean>,
        directSuccess: Boolean,
        isAddFood: Boolean,
        commitId: String,
        shouldPrintKitchen: Boolean = true,
        onAllTasksAdded: (() -> Unit)? = null
    )

    /**
     * 打印快捷单据
     */
    fun printPlaceOrders(
        goodsList: List<OrderInfoBean.OrderGoodsBean>,
        directSuccess: Boolean,
        isAddFood: Boolean,
        commitId: String,
        shouldPrintKitchen: Boolean = true,
        onAllTasksAdded: (() -> Unit)? = null
    )

    /**
     * Prints one PaymentRecordEntity; printTradeReceiptManual takes the same record type for the
     * queued variant.
     */
    fun printTradeReceipt(record: PaymentRecordEntity, isCustomer: Boolean = false)

    fun printOrderPayFirst(orderBean: OrderBean)

    /**
     * receiptGetMethod defaults to null, so a caller may print without choosing a method.
     */
    fun printOrder(receiptGetMethod: ReceiptGetMethod? = null)

    /**
     * 单据打印
     */
    fun printOrderManual()

    /**
     * 添加单据打印队列
     */
    fun printTradeReceiptManual(
        record: PaymentRecordEntity,
        onAllTasksAdded: (() -> Unit)? = null
    )

    /**
     * 添加厨打单据(指定分单)
     */
    fun printSplitOrderManual(customerEntityList: List<OrderSplitCustomerEntity>, type: Int = 0)

}
