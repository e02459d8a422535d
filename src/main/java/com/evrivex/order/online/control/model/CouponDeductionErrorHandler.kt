/*
 * Forwards a failure's message, which may be null, to the optional callback; with no callback the
 * failure is silently dropped.
 */
package com.evrivex.order.online.control.model

class CouponDeductionErrorHandler(
    private val onError: ((String?) -> Unit)?
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        onError?.invoke(t.message)
    }
}
