/*
 * Pops the fragment's page only when the payment has ended; otherwise the call does nothing.
 */
package com.evrivex.order.online.ui

import kotlin.Unit

internal class PopPageLambda(private val isPayEnd: Boolean,private val fragment: OnlinePayFragment) : Function0<Unit> {
    override fun invoke() {
        if (isPayEnd) {
            fragment.popPage()
        }
    }
}
