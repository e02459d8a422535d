/*
 * Success callback for voiding: hands the refunded goods list to onSuccess, then asks the owner to
 * clear the table if needed.
 */
package com.evrivex.order.order.viewmodel.function.impl

internal class VoidOrderSuccess(
    private val onSuccess: (List<String>) -> Unit,
    private val refundedGoodsList: List<String>,
    private val owner: OrderSplitFunctionImpl
) : () -> Unit {
    override fun invoke() {
        onSuccess(refundedGoodsList)
        owner.clearTableIfNeeded()
    }
}
