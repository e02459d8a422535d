/*
 * Labels a split customer entity by its orderNo, returned unchanged without formatting.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity

internal object UploadOrderNoLabel : (OrderSplitCustomerEntity) -> CharSequence {
    override fun invoke(it: OrderSplitCustomerEntity): CharSequence {
        return it.orderNo
    }
}
