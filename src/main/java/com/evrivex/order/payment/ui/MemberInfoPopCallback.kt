/*
 * After a member is chosen, shows the member info overlay for the current member info model, then
 * runs the supplied renew action to refresh the member info pop.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.utils.SpiritIslandEventManager
import com.evrivex.order.utils.SpiritIslandViewModelManager

internal class MemberInfoPopCallback(
    private val fragment: OptimizedPayFragment,
    private val renewMemberInfoPop: () -> Unit,
) : Function1<MerchantMemberBean, Unit> {
    override fun invoke(p1: MerchantMemberBean) {
        SpiritIslandEventManager.showMemberInfo(
            fragment._mActivity,
            SpiritIslandViewModelManager.currentMemberInfoModel!!
        )

        renewMemberInfoPop.invoke()
    }
}
