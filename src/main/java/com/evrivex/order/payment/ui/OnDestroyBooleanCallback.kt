/*
 * A no-op callback that takes a Boolean and ignores it.
 */
package com.evrivex.order.payment.ui

object OnDestroyBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
