/*
 * Refreshes the membership info pop with the shared member manager, whether the order has a member
 * card mobile, the points flag read at call time and the order's member deduct price.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.pop.MembershipInfoPop
import com.evrivex.order.utils.SpiritIslandViewModelManager
import kotlin.jvm.internal.Ref

private class RenewMemberInfoPopAction(
    private val memberInfoPop: MembershipInfoPop,
    private val fragment: OptimizedPayFragment,
    private val usedPoints: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        memberInfoPop.renewData(
            SpiritIslandViewModelManager.paymentMemberManger,
            fragment.orderBean.hasMemberCardMobile(),
            usedPoints.element,
            fragment.orderBean.getMemberDeductPrice()
        )
    }
}
