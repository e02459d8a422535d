/*
 * Prints the fragment's order detail through its detail model, passing true.
 */
package com.evrivex.order.online.ui

import kotlin.Unit

internal class PrintOrderDetailLambda(private val fragment: OnlinePayFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.detailModel.printOrderDetail(true)
    }
}
