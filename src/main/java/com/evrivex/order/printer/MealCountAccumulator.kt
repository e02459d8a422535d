/*
 * Adds each received count to the shared long holder, so repeated calls sum into a running total.
 */
package com.evrivex.order.printer

import kotlin.jvm.internal.Ref

class MealCountAccumulator(
    private val currentPrintFoodsCount: Ref.LongRef,
) : (Long) -> Unit {
    override fun invoke(l: Long) {
        currentPrintFoodsCount.element += l
    }
}
