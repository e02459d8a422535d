/*
 * Hands the void-print item id list to the callback as the same reference.
 */
package com.evrivex.order.order.viewmodel

fun notifyVoidOrder(
    onSuccess: (voidPrintItemIds: MutableList<String>) -> Unit,
    voidPrintItemIds: MutableList<String>
) {
    onSuccess(voidPrintItemIds)
}
