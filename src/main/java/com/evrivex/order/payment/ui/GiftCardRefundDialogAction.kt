/*
 * Runs a gift card refund for one payment line of a cancel dialog. It builds the refund model,
 * shows loading and calls the presenter. In the refund callback it prints a card void or opens the
 * cash box, depending on the pay method. It then re-fetches the order's payment info, refreshes
 * the dialog and hides loading.
 */
package com.evrivex.order.payment.ui

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.giftcard.bean.GiftCardOrderInfoModel
import com.evrivex.order.giftcard.bean.GiftCardPaymentRefundModel
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.online.control.transfer.http.response.OrderRefundResult
import com.evrivex.order.online.ui.dialog.DialogGiftCardPaymentCancel
import kotlin.Unit
import kotlin.jvm.internal.Ref

internal class GiftCardRefundDialogAction(
    private val dto: MultiplePayDTO,
    private val fragment: GiftCardPayFragment,
    private val dialog: Ref.ObjectRef<DialogGiftCardPaymentCancel>
): () -> Unit {
    override fun invoke() {
        // The order id here comes from the presenter, while the re-fetch below uses the fragment's
        // giftCardPayOrderId.
        val model = GiftCardPaymentRefundModel.generalRefundModel(dto, fragment.payPresenter.giftCardPayOrderId)
        (fragment.activity as BaseActivity).showLoading()
        fragment.payPresenter.giftCardRefund(model, { retObj, _, _ ->
            if (dto.payMethod == "${PayMethodEnum.CARD.type}") {
                // The refund result is cast to OrderRefundResult only on the card branch, so other
                // pay methods never touch its type.
                fragment.printGiftCardCreditCardVoid((retObj as OrderRefundResult).id)
            }
            if (dto.payMethod == "${PayMethodEnum.CASH.type}") {
                PrintManager.instance.openCashbox(null)
            }
            // 退款后重新拉取订单支付信息并刷新弹窗
            fragment.payPresenter.getGiftCardInfoByOrderId(fragment.giftCardPayOrderId, { orderInfo, _, _ ->
                if (orderInfo != null) {
                    fragment.updateOrderPaymentInfo(orderInfo as GiftCardOrderInfoModel)
                    // The fresh model is stored on the presenter only after the fragment has shown
                    // it.
                    fragment.payPresenter.orderInfoModel = orderInfo
                }
                // The dialog refreshes and loading hides even when orderInfo is null, leaving the
                // previous payment info in place.
                dialog.element.updateUI()
                (fragment.activity as BaseActivity).hideLoading()
            })
        })
    }
}
