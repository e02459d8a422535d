/*
 * Stores each received count in the shared holder as a decimal string, replacing the earlier
 * value.
 */
package com.evrivex.order.printer

import kotlin.jvm.internal.Ref

class PrintDataMealInfoSetter(
    private val ticketFoodsCount: Ref.ObjectRef<String>
) : (Long) -> Unit {
    override fun invoke(l: Long) {
        ticketFoodsCount.element = ""+l
    }
}
