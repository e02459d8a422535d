/*
 * Cancels points in the view model, then refreshes amounts and member info, in that order; the
 * Boolean argument is not read.
 */
package com.evrivex.order.payment.ui

/**
 * Action: 取消积分兑换后刷新金额和会员信息
 */
internal class PointsCancelAction(
    private val fragment: OptimizedPayFragment
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        fragment.orderViewModel.cancelPoints()
        fragment.amountChangeNotPay()
        fragment.updateMemberInfo()
    }
}
