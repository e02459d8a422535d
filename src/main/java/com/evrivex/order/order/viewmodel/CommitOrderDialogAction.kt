/*
 * Closes out order placement by posting OrderPlaceEvent(2) and handing the ordered lists to
 * onSuccess. When the order paid directly and has a first payment record, a manual trade receipt
 * print starts first, and closing waits for its callback. Otherwise closing happens at once.
 */
package com.evrivex.order.order.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.common.event.OrderPlaceEvent
import com.evrivex.order.common.ext.postEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommitOrderDialogAction(
    private val orderControlModel: OrderControlModel,
    private val directSuccess: Boolean,
    private val order: OrderBean,
    private val onSuccess: (orderedList: List<OrderListBean>, isDirectSuccess: Boolean, isAddGoods: Boolean) -> Unit,
    private val orderedList: List<OrderListBean>,
    private val isAddGoods: Boolean
) : (() -> Unit) {
    override fun invoke() {
        Log.i(orderControlModel.TAG, "开始打印2")
        fun close() {
            postEvent(OrderPlaceEvent(2))
            Log.i(orderControlModel.TAG, "下单关闭弹窗")
            // onSuccess is launched on Main in viewModelScope, so it runs after this call rather
            // than inside it.
            orderControlModel.viewModelScope.launch(Dispatchers.Main) {
                onSuccess(orderedList, directSuccess, isAddGoods)
            }
        }
        if (directSuccess) {
            // Only the first payment record is printed; a null or empty list falls through to the
            // run branch.
            order.paymentRecordList?.getOrNull(0)?.let { paymentRecord ->
                // 当前订单已经支付成功，打印交易小票
                orderControlModel.orderPrintFunction.printTradeReceiptManual(paymentRecord) {
                    Log.i(orderControlModel.TAG, "开始打印3 - 交易小票任务发起完成")
                    // 异步打印，关闭加载框
                    close()
                }
            } ?: run {
                // 当前订单已经支付成功
                close()
            }
        } else {
            close()
        }
    }
}
