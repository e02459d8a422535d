/*
 * A supplier that creates a new PaymentSubjectFragment on each call, so callers never share one
 * instance.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment

object PaymentSubjectFragmentFactory : () -> PaymentSubjectFragment {
    override fun invoke(): PaymentSubjectFragment {
        return PaymentSubjectFragment()
    }
}
