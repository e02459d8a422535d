/*
 * Does the same pass-through as notifySwitchOrder: all three values reach the callback unchanged,
 * with recalGTip as recalcGoodsQuantity.
 */
package com.evrivex.order.order.viewmodel

fun notifySwitchOrderResult(
    onSuccess: (recalcGoodsQuantity: Boolean,
                peopleNum: Int,
                recalcToast: String) -> Unit,
    recalGTip: Boolean,
    peopleNum: Int,
    recalcToast: String
) {
    onSuccess(recalGTip, peopleNum, recalcToast)
}
