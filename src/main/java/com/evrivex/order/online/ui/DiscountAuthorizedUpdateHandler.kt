/*
 * Runs after a discount grant is authorized: records who granted it, then asks the detail model to
 * apply the discount, which toasts and closes the discount pop on success.
 */
package com.evrivex.order.online.ui

import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.ui.dialog.GrantDialog

internal class DiscountAuthorizedUpdateHandler(
    private val fragment: OnlinePayFragment,
    private val auth: GrantDialog.Authentication,
    private val inputPop: OrderDiscountPop,
) : (Int?, String?, String?, ShopUserEntity?) -> Boolean {
    override fun invoke(discountType: Int?, name: String?, discountValue: String?, shopUserEntity: ShopUserEntity?): Boolean {
        // Uses the dialog's current authorizer when no user is passed.
        CacheModel.resetGrantedInfo(shopUserEntity ?: auth.currentAuthorizer)
        // Throws if the discount type, name or value is null.
        fragment.detailModel.updateDiscount(discountType!!, name!!, discountValue!!, DiscountSettingSuccessAction(inputPop))
        return false
    }
}
