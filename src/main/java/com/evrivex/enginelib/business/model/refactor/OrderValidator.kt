/*
 * Checks an incoming OrderInfoBean before it is saved and throws a plain Exception whose message
 * names the first rule that fails. Because the rules sit in one when, the checks run in order and
 * only the first failure is reported. Returning normally means the order passed.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum

class OrderValidator {
    @Throws(Exception::class)
    fun validate(order: OrderInfoBean, canAddEmptyOrder: Boolean = false) {
        when {
            order.userId.isNullOrEmpty() -> throw Exception("userId empty")
            // TABLE_OPENED is accepted only on DINE_IN orders.
            order.type != OrderTypeEnum.DINE_IN.type && order.status.toInt() == OrderStatusEnum.TABLE_OPENED.status ->
                throw Exception("order type error or status error")
            // An empty detail list is allowed for CANCELED or TABLE_OPENED orders, or when the
            // caller passes canAddEmptyOrder.
            order.list.isNullOrEmpty() && order.status.toInt() != OrderStatusEnum.CANCELED.status &&
                    order.status.toInt() != OrderStatusEnum.TABLE_OPENED.status && !canAddEmptyOrder ->
                throw Exception("detail list empty")
            // Dine-in orders that are still open or have only a table opened must carry at least
            // one table.
            order.type == OrderTypeEnum.DINE_IN.type &&
                    (order.status.toInt() == OrderStatusEnum.UNCOMPLETED.status || order.status.toInt() == OrderStatusEnum.TABLE_OPENED.status) &&
                    order.tableEntityList.isNullOrEmpty() ->
                throw Exception("tableIds is empty")
            (order.payMethod.toInt() == 5 || order.discountMethod.toInt() == 3) &&
                    order.memberEntity?.memberId.isNullOrEmpty() ->
                throw Exception("memberEntity is null or memberId is empty")
        }
    }
}
