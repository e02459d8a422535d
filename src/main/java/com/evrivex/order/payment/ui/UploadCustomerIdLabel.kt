/*
 * Labels a split customer entity by its customerId, returned unchanged without formatting.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity

internal object UploadCustomerIdLabel : (OrderSplitCustomerEntity) -> CharSequence {
    override fun invoke(it: OrderSplitCustomerEntity): CharSequence {
        return it.customerId
    }
}
