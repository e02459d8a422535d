/*
 * Maps every create-or-recharge failure to one fixed localized message for the fragment; the
 * result argument is never read.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

internal class CreateOrRechargeFailureHandler(private val fragment: GiftCardPayFragment) : (String?) -> Unit {
    override fun invoke(result: String?) {
        val errorMsg = ResourcesUtils.getString(R.string.giftcard_create_or_recharge_failed)
        this.fragment.handlePaymentFailure(errorMsg)
    }
}
