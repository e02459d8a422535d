/*
 * Settles the cash fragment's remaining price with the FREE pay method, then resets the pay input
 * view.
 */
package com.evrivex.order.online.ui

import android.text.TextUtils

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.utils.DefaultPayMethod

/**
 * Extracted logic from OnlinePayFragment.
 */

internal class OnlinePaySwitchPayMethodAction(private val payFragment: CashPayFragment, private val fragment: OnlinePayFragment) : Function0<Unit> {

    override operator fun invoke() {
        val str = payFragment.getNeedPayPrice()
        // A null or empty price returns here, so no payment starts and the input is not reset.
        if (TextUtils.isEmpty(str)) {
            return
        }
        // Pays the full remaining price using the first entry of DefaultPayMethod.FREE.list.
        fragment.toPay(null, PayMethodEnum.FREE, DefaultPayMethod.FREE.list[0], str, "", "", false)
        fragment.resetPayInputView()
    }

}
