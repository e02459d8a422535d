/*
 * Handles the VIP dialog result on the main pay screen. It binds the stored member, if any, to the
 * member manager and the order, clears the dialog's order, completes payment with the chosen
 * receipt method, then resets the pay input.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.pop.MainScreenPayIsVipDialog
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.utils.MemberConfig

internal class MainScreenPayIsVipDialogCallback(
    private val dialog: MainScreenPayIsVipDialog,
    private val fragment: OptimizedPayFragment,
) : Function1<ReceiptGetMethod?, Unit> {
    override fun invoke(p1: ReceiptGetMethod?) {
        // Skipped when no member is stored; payment still completes without binding one.
        MemberConfig.memberBean?.let { memberBean ->
            fragment.paymentMemberManger.currentMemberInfoModel = memberBean
            fragment.orderViewModel.bindMember(memberBean)
        }
        dialog.curOrderBean = null
        fragment.payComplete(p1)
        fragment.resetPayInputView()
    }
}
