/*
 * Assigns ids and timestamps to payment records that have not been saved yet and collects them for
 * persistence. It walks the order's own paymentRecordList first and then each customer's list,
 * mutating the records in place. Records that already have an orderRecordId are left untouched and
 * are not returned.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.util.CommonUtil

class PaymentProcessor {
    fun processPaymentRecord(order: OrderInfoBean, time: Long): List<OrderPayRecordEntity> {
        val resultList = mutableListOf<OrderPayRecordEntity>()
        order.paymentRecordList?.let { list ->
            list.forEach { item ->
                if (item.orderRecordId.isNullOrEmpty()) {
                    // Only top-level records are back-filled with the main order's orderId and
                    // orderNo; customer-level records keep whatever ids they already carry.
                    if (item.orderId.isNullOrEmpty()) {
                        item.orderId = order.orderId
                    }
                    if (item.orderSn.isNullOrEmpty()) {
                        item.orderSn = order.orderNo
                    }
                    // A new orderRecordId also marks the record as handled, so a second call with
                    // the same bean returns nothing for it.
                    item.orderRecordId = CommonUtil.createId()
                    item.terminalCreatedAt = time
                    item.terminalUpdatedAt = time
                    item.isUpdated = 1
                    resultList.add(item)
                }
            }
        }

        // Records under split customers get the same id and timestamps but no order id back-fill.
        order.customerList?.forEach { customer ->
            customer.paymentRecordList?.forEach { item ->
                if (item.orderRecordId.isNullOrEmpty()) {
                    item.orderRecordId = CommonUtil.createId()
                    item.terminalCreatedAt = time
                    item.terminalUpdatedAt = time
                    item.isUpdated = 1
                    resultList.add(item)
                }
            }
        }
        return resultList
    }
}
