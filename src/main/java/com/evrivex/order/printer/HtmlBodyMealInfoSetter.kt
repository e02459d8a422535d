/*
 * Each received count is stored as a decimal string in the shared holder and replaces the earlier
 * value.
 */
package com.evrivex.order.printer

import kotlin.jvm.internal.Ref

class HtmlBodyMealInfoSetter(
    private val ticketFoodsCount: Ref.ObjectRef<String>
) : (Long) -> Unit {
    override fun invoke(l: Long) {
        ticketFoodsCount.element = ""+l
    }
}
