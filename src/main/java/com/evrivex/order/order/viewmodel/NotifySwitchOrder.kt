/*
 * Passes the switch-order values straight to the callback, with recalGTip arriving as its
 * recalcGoodsQuantity argument.
 */
package com.evrivex.order.order.viewmodel

fun notifySwitchOrder(
    onSuccess: (recalcGoodsQuantity: Boolean,
                peopleNum: Int,
                recalcToast: String) -> Unit,
    recalGTip: Boolean,
    peopleNum: Int,
    recalcToast: String
) {
    onSuccess(recalGTip, peopleNum, recalcToast)
}
