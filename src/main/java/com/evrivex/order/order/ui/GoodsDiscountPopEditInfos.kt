/*
 * Callback for the food discount popup: it resets cached grant info for an authorizer, then sends
 * the edited discounts to the cart's order control model, which dismisses the popup through the
 * passed callback.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.FoodDiscountEditInfo
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.table.dialog.FoodDiscountPop
import com.evrivex.order.ui.dialog.GrantDialog

class GoodsDiscountPopEditInfos(
    private val foodDiscountPop: FoodDiscountPop,
    private val auth: GrantDialog.Authentication,
    private val cart: FragmentOrderShoppingCart
) : (List<FoodDiscountEditInfo>) -> Unit {
    override fun invoke(editInfos: List<FoodDiscountEditInfo>) {
        val currentAuthorizer = foodDiscountPop.currentAuthorizer
        // The popup's own authorizer wins; the authentication's authorizer is used only when the
        // popup's is null.
        CacheModel.resetGrantedInfo(currentAuthorizer ?: auth.currentAuthorizer)
        cart.orderControlModel.updateGoodsDiscount(editInfos, { foodDiscountPop.dismiss() })
    }
}
