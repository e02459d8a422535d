/*
 * Deferred action that resets isAyceMenuNeedAuth to false, then calls checkToAddCart for the
 * captured menu position, in that order.
 */
package com.evrivex.order.product.ui

/**
 * GoodsPagerFragment
 *
 */
class GoodsPagerFragmentCheckToAddCartAction(private val fragment: GoodsPagerFragment, private val menuPosition: Int) : () -> Unit {
    override fun invoke() {
        fragment.isAyceMenuNeedAuth = false
        fragment.checkToAddCart(menuPosition)
    }
}
