/*
 * Accepts a popup quantity only when it is above zero, so 0 and negative values fail.
 */
package com.evrivex.order.order.ui

internal class ShowAttrQtyPopLambda : Function1<Int,Boolean> {
    override fun invoke(num: Int): Boolean = num > 0
}
