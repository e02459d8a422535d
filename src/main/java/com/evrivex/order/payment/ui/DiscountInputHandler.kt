/*
 * Applies a discount entered in the discount pop to one split order. It resets the granted info,
 * makes the order current in the fragment's view model, and then submits the discount with a
 * success handler that closes the pop.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.order.viewmodel.function.impl.OrderDiscountMethod
import com.evrivex.order.ui.dialog.GrantDialog

class DiscountInputHandler(
    private val auth: GrantDialog.Authentication,
    private val fragment: ZBSSplitOrderByFoodFragment,
    private val order: OrderSplitCustomerEntity,
    private val inputDialog: OrderDiscountPop
) : Function4<Int, String, String, ShopUserEntity?, Nothing?> {

    override fun invoke(
        discountType: Int,
        amount: String, percentage: String,
        user: ShopUserEntity?
    ): Nothing? {
        // When no user is passed, the authentication's current authorizer is used instead.
        CacheModel.resetGrantedInfo(user ?: auth.currentAuthorizer)
        // Type 1 selects the percentage method, and any other value (for example 0) selects the
        // amount method, passed on as the enum ordinal.
        val method = if (discountType == 1) {
            OrderDiscountMethod.DISCOUNT_BY_PERCENTAGE.ordinal
        } else {
            OrderDiscountMethod.DISCOUNT_BY_AMOUNT.ordinal
        }
        fragment.mViewModel.switchCurrentSplitOrder(order)
        fragment.mViewModel.updateDiscount(
            method, amount, percentage, false, DiscountSuccessHandler(inputDialog)
        )
        return null
    }
}
