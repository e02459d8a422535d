/*
 * Each call writes the count as a decimal string into the shared holder, so the last call's value
 * wins.
 */
package com.evrivex.order.printer

import kotlin.jvm.internal.Ref

class KitchenMealInfoSetter(
    private val ticketFoodsCount: Ref.ObjectRef<String>
) : (Long) -> Unit {
    override fun invoke(l: Long) {
        ticketFoodsCount.element = ""+l
    }
}
