/*
 * Runs once a discount has been applied, for example as the updateDiscount callback in
 * MaximumDiscountAction. In order, it recalculates amounts without paying, shows a success toast,
 * then dismisses the discount input pop.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.R
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.utils.ToastUtil

/**
 * Action: 折扣设置成功后的 UI 反馈处理
 */
internal class DiscountSetSuccessAction(
    private val fragment: OptimizedPayFragment,
    private val inputPop: OrderDiscountPop
) : () -> Unit {
    override fun invoke() {
        fragment.amountChangeNotPay()
        ToastUtil.showToast(R.string.discount_setting_success)
        inputPop.dismiss()
    }
}
