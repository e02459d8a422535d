/*
 * Stores an edited delivery fee in the order view model, then recalculates amounts without paying.
 */
package com.evrivex.order.payment.ui

internal class DeliveryFeeAction(
    private val fragment: OptimizedPayFragment
) : (String) -> Unit? {
    override fun invoke(modifyPrice: String): Unit? {
        fragment.orderViewModel.setDeliveryFee(modifyPrice)
        fragment.amountChangeNotPay()
        // Always yields null to satisfy the Unit? return type.
        return null
    }
}
