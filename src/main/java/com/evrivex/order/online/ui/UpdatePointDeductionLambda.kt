/*
 * Ignores its Boolean argument and always clears point deduction by setting it to "0" on the
 * fragment's detail model.
 */
package com.evrivex.order.online.ui

import kotlin.Unit

internal class UpdatePointDeductionLambda(private val fragment: OnlinePayFragment) :
    Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?): Unit {
        // 取消积分抵扣
        fragment.detailModel.updatePointDeduction("0")
    }
}
