/*
 * Handles a confirmed entry from the discount popup. It records who granted the discount, then
 * asks the fragment's order control model to update the discount, passing
 * ShowDiscountPopConfirmLambda as the last argument. It returns true whatever the input.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.ui.dialog.GrantDialog

internal class ShowDiscountPopLambda(private val auth: GrantDialog.Authentication,
    private val fragment: FragmentOrderShoppingCart,
    private val inputPop: OrderDiscountPop) : Function4<Int, String?, String?, ShopUserEntity?, Boolean> {
    override fun invoke(type: Int, value: String?, extraValue: String?, shopUser: ShopUserEntity?): Boolean {
        // The shop user from the popup takes precedence. Without one, the current authorizer of
        // auth is recorded.
        CacheModel.resetGrantedInfo(shopUser ?: auth.currentAuthorizer)
        // Type 1 is sent as 2 and every other type as 1. A null value or extraValue is sent as
        // "0".
        fragment.orderControlModel.updateDiscount(if (type == 1) 2 else 1, value ?: "0", extraValue ?: "0", false, ShowDiscountPopConfirmLambda(inputPop))
        return true
    }
}
