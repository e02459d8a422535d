package com.evrivex.order.online.ui

import com.evrivex.order.R
import com.evrivex.order.payment.pop.NoticePartialApprovalPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard
import com.evrivex.order.utils.ResourcesUtils

/** Callback of the gift card payment record submit; shows the partial-approval pop when needed, otherwise prints and leaves on success. */
internal class GiftCardPartialApprovalHandler(
    private val fragment: OnlinePayFragment,
    private val cardPayResult: ResPayOrRefundByGiftCard,
    private val inputAmount: String,
    private val actualAmount: String,
    private val unPayAmount: String,
) : (String, Boolean) -> Unit {
    /**
     * The first argument is unused. Status 7 shows the notice whatever isSuccess is. Any other
     * status with a failure does nothing here.
     */
    override fun invoke(ignored: String, isSuccess: Boolean) {
        // pay status 7: the gift card was only partially approved
        if (cardPayResult.payStatus == 7) {
            XPopupExt.show(
                NoticePartialApprovalPop(
                    fragment.requireContext(),
                    inputAmount,
                    actualAmount,
                    unPayAmount,
                    ResourcesUtils.getString(R.string.reason_partial_approval_gift_card)
                ),
                false
            )
        } else if (isSuccess) {
            fragment.detailModel.printOrderDetail(false)
            fragment.popPage()
        }
    }
}
