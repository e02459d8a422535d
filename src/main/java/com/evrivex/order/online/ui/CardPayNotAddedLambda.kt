/*
 * Tells whether the fragment is detached. If it is, the card payment entry is restored and the
 * call returns true; otherwise it returns false.
 */
package com.evrivex.order.online.ui

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum

internal class CardPayNotAddedLambda(
    private val fragment: OnlinePayFragment
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        if (!fragment.isAdded) {
            fragment.recoverPaymentEntryWhenFragmentNotAdded(PayMethodEnum.CARD, false)
            return true
        }
        return false
    }
}
