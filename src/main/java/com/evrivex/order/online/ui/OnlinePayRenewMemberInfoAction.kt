/*
 * Refreshes the membership popup with the shared payment member manager and the points-used flag
 * that was captured when this object was built.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.payment.pop.MembershipInfoPop
import com.evrivex.order.utils.SpiritIslandViewModelManager

/**
 * Extracted logic from OnlinePayFragment.
 */

internal class OnlinePayRenewMemberInfoAction(private val memberInfoPop: MembershipInfoPop, private val usedPoints: Boolean) : Function0<Unit> {

    override operator fun invoke() {
        // The manager is fetched at call time, not held by this object.
        memberInfoPop.renewData(SpiritIslandViewModelManager.getInstancePaymentMemberManger(), true, this.usedPoints, "")
    }

}
