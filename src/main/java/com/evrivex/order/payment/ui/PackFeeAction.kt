/*
 * Follows the delivery fee flow: stores the edited pack fee in the view model, recalculates
 * amounts without paying, and returns null.
 */
package com.evrivex.order.payment.ui

/**
 * Action: 设置打包费并刷新金额
 */
internal class PackFeeAction(
    private val fragment: OptimizedPayFragment
) : (String) -> Unit? {
    override fun invoke(modifyPrice: String): Unit? {
        fragment.orderViewModel.setPackFee(modifyPrice)
        fragment.amountChangeNotPay()
        return null
    }
}
