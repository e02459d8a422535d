/*
 * Fetches an order from the content server, locks its table or the order itself, and then checks
 * the dishes of the whole order or of one customer. Each failing check shows a toast and stops the
 * flow. The steps are chained through callbacks: the success handler of queryOrderInfo calls
 * lockTableOrOrder, and the lock callback runs the checks only when locking succeeded. The object
 * is marked deprecated.
 */
package com.evrivex.order.order.drawer

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.payment.adapter.equalsAsPrice
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.utils.ToastUtil

@Deprecated(message = "需求变动，此文件暂时废弃")
object CommitAndPayUtilOnOrderDetail {

    fun handlerUserClick(orderId: String, customerId: String?) {
        queryOrderInfo(orderId) { orderInfo ->
            lockTableOrOrder(orderInfo, callBack@ { isSuccess ->
                if (!isSuccess) return@callBack
                val list: List<OrderInfoBean.OrderGoodsBean> =
                    (if (customerId.isNullOrEmpty()) {
                        orderInfo.list
                    } else {
                        // An unknown customerId yields null here, which orEmpty turns into an
                        // empty list, so the no-food toast is shown.
                        orderInfo.customerList?.find { it.customerId == customerId }?.goodsList
                    })
                        .orEmpty()
                if (list.isEmpty()) {
                    ToastUtil.showToast(R.string.splite_order_has_no_food)
                    return@callBack
                }
                // Any weighed dish whose weight compares equal to "0" as a price blocks the flow.
                if (list.any { goods -> goods.isWeight && goods.goodsWeight.equalsAsPrice("0") }) {
                    ToastUtil.showToast(R.string.weight_0_dish_can_not_pay)
                    return@callBack
                }
                // Delayed dishes only produce a toast; since this is the last check, the callback
                // ends after it either way.
                if (list.any { it.isDelayed() }) {
                    ToastUtil.showToast(R.string.exist_delay_please_cancel_it_first)
                }
            })
        }
    }


    fun lockTableOrOrder(orderInfoBean: OrderInfoBean, callback: (Boolean) -> Unit) {
        // 首个桌台属于本订单时锁桌台，否则锁订单
        val lockResource: String = orderInfoBean.tableEntityList
                ?.firstOrNull()
                ?.takeIf {
                    // If the first table has tableId "T1" and this order's orderId, "T1" is
                    // locked. An empty tableId, a different orderId, or a null or empty table list
                    // falls back to the orderId.
                    !it.tableId.isNullOrEmpty() && it.orderId == orderInfoBean.orderId
                }
                ?.tableId
                ?: orderInfoBean.orderId
        // The callback receives whether the lock succeeded, and handlerUserClick stops on false.
        LockOrderManger.checkOrderEnter(lockResource, callback)
    }

    private fun queryOrderInfo(orderId: String, onSuccess: (OrderInfoBean) -> Unit) {
        SendToContentServer.sendData("order/query/id", hashMapOf("id" to orderId), object : NetCallback<ResponseProtocol<OrderInfoBean>> {
            override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
                // Code 1 is treated as success. Any other code, or missing data, shows a fixed
                // toast, and onSuccess is not called.
                if (data.code != 1 || data.data == null) {
                    ToastUtil.showToast("Server return data error.")
                    return
                }
                onSuccess(data.data!!)
            }

            override fun onFail(e: Throwable) {
                // The toast shows the exception message, or empty text when there is none.
                ToastUtil.showToast(e.message ?: "")
            }

            override fun onComplete() {
            }

        })
    }
}
