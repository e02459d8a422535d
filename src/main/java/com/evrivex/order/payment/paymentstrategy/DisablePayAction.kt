/*
 * Turns off the pay controls on the fragment it is given.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.order.payment.ui.OptimizedPayFragment

class DisablePayAction : (OptimizedPayFragment) -> Unit {
    override fun invoke(payFragment: OptimizedPayFragment) {
        payFragment.disablePay()
    }
}
