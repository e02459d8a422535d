/*
 * Shows a notice popup with the requested, approved and due amounts of a partial approval, then
 * registers it with the fragment.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.payment.pop.NoticePartialApprovalPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.ui.OptimizedPayFragment
import com.lxj.xpopup.core.BasePopupView

class ShowPartialApprovalAction(
    private val cardResult: CardResultBean,
) : (OptimizedPayFragment) -> Unit {

    override fun invoke(payFragment: OptimizedPayFragment) {
        val popNotice: BasePopupView = NoticePartialApprovalPop(
            payFragment.requireContext(),
            cardResult.requestedAmount!!, cardResult.approvedAmount!!, cardResult.amountDue!!,
            "", null
        )
        XPopupExt.show(popNotice, false)
        payFragment.addBaseShowPop(popNotice)
    }
}
