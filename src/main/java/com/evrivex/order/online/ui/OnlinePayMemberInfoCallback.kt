/*
 * Receives a looked-up member: it shows the member's info on the activity, stores the member in
 * the payment member manager and MemberConfig, then runs the supplied refresh.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.SpiritIslandEventManager

/**
 * Extracted logic from OnlinePayFragment.
 */

internal class OnlinePayMemberInfoCallback(
        private val fragment: OnlinePayFragment,
        private val renewMemberInfoPop: () -> Unit) : (MerchantMemberBean?) -> Unit {

    override operator fun invoke(merchantMemberBean: MerchantMemberBean?) {
        // A null bean throws here, before any stored state changes.
        SpiritIslandEventManager.showMemberInfo(fragment.requireActivity(), merchantMemberBean!!)
        fragment.paymentMemberManger.currentMemberInfoModel = merchantMemberBean
        MemberConfig.setMemberVipLogin(merchantMemberBean)
        // Runs last, so the popup refresh sees the member already stored.
        this.renewMemberInfoPop()
    }

}
