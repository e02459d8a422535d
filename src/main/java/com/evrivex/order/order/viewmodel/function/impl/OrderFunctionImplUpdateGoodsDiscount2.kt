/*
 * Suspend callback that ignores its Int argument and just calls onSuccess.
 */
package com.evrivex.order.order.viewmodel.function.impl

class OrderFunctionImplUpdateGoodsDiscount2(
    private val onSuccess: () -> Unit
) : suspend (Int) -> Unit {
    override suspend fun invoke(it: Int) {
        onSuccess()
    }
}
