/*
 * Picks the next fragment step after a card payment is confirmed, then releases the paying state.
 * Tip selection after card comes before customer signature, which comes before the VIP payment
 * step. With none of these set, the pay is completed and the input view is reset.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.order.payment.ui.OptimizedPayFragment

import java.math.BigDecimal

class HandleConfirmPaymentAction(
    private val isPartialApproval: Boolean,
    private val payment: CardPayment,
    private val originRecord: PaymentRecordEntity,
    private val cardResult: CardResultBean,
    private val backAllCardAmount: BigDecimal
) : (OptimizedPayFragment) -> Unit {
    override fun invoke(payFragment: OptimizedPayFragment) {
        // True for a partial approval or when the order is not COMPLETED; only the signature
        // branch uses it.
        val isPartialOrNotCompleted = isPartialApproval || payment.orderBean.orderStatus != OrderStatusEnum.COMPLETED
        if (payment.params.tipSelectAfterCard) {
            payFragment.showTipSelectAfterPayPop(originRecord, cardResult)
        } else {
            if (payment.params.needCustomerSign) {
                payFragment.customerSignName(originRecord, backAllCardAmount, isPartialOrNotCompleted, cardResult)
            } else {
                if (payment.params.needToPayIsVip) {
                    payFragment.doPayIsVip(originRecord, cardResult)
                } else {
                    payFragment.payComplete()
                    payFragment.resetPayInputView()
                }
            }
        }
        // These run after whichever branch was taken, so isPaying is cleared only once the next
        // step has been started.
        payment.updateInfoCenter()
        payFragment.enablePay()
        payment.isPaying.set(false)
    }
}
