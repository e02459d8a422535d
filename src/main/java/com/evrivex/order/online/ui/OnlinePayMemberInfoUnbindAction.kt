/*
 * Unbinds the current member when invoked with bind false. It clears the view model, image config
 * and stored member, closes the info popup and reopens the bind-member popup.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.payment.pop.MembershipInfoPop
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.utils.MemberConfig

/**
 * Extracted logic from OnlinePayFragment.
 */

internal class OnlinePayMemberInfoUnbindAction(
    private val bind: Boolean,
    private val fragment: OnlinePayFragment,
    private val memberInfoPop: MembershipInfoPop
        ) : Function0<Unit> {

    override operator fun invoke() {
        // With bind true, the call does nothing.
        if (!this.bind) {
            fragment.memberViewModel.reset()
            ImageDisplayConfig.cleanConfig()
            memberInfoPop.dismiss()
            fragment.paymentMemberManger.currentMemberInfoModel = null
            MemberConfig.setMemberNoVipLogin("")
            MemberConfig.setMemberExt()
            // Runs only after all member state is cleared, so the bind popup starts with no
            // member.
            fragment.showBindMemberPop(0)
        }
    }

}
