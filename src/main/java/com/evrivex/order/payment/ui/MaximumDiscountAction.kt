/*
 * Opens the maximum-discount grant dialog for the entered minimum. After authorization, it records
 * who granted the discount and applies it through the order view model. On success,
 * DiscountSetSuccessAction refreshes the amounts and closes the input pop.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.ui.dialog.GrantDialog
import java.math.BigDecimal

/**
 * Action: 弹出最大折扣输入框，用户自定义折扣
 */
internal class MaximumDiscountAction(
    private val fragment: OptimizedPayFragment,
    private val topAuth: GrantDialog.Authentication,
    private val inputPop: OrderDiscountPop
) : (Int, String, String, ShopUserEntity?) -> Boolean {
    override fun invoke(
        selectedType: Int,
        min: String,
        max: String,
        manu: ShopUserEntity?
    ): Boolean {
        // selectedType 1 maps to discount mode 2; any other value, including 0, maps to 1.
        val maximum = if (selectedType == 1) 2 else 1
        // min must parse as a decimal; otherwise BigDecimal throws NumberFormatException before
        // any dialog opens.
        GrantDialog.Operations.maximumDiscount(
            fragment.context, fragment.orderBean,
            BigDecimal(min),
            GrantDialog.OnCreatedListener { dialog -> fragment.addBaseShowView(dialog) }
        ) { auth: GrantDialog.Authentication, _: GrantDialog? ->
            val maxUser = auth.currentAuthorizer
            // The granting user is chosen in this order: the dialog's current authorizer, then the
            // manu user passed in, then topAuth's authorizer.
            CacheModel.resetGrantedInfo(maxUser ?: manu ?: topAuth.currentAuthorizer)
            fragment.orderViewModel.updateDiscount(
                maximum, min, max, true,
                DiscountSetSuccessAction(fragment, inputPop)
            )
        }
        // Always returns false, so the pop stays open; the discount is applied only inside the
        // dialog callback.
        return false
    }
}
