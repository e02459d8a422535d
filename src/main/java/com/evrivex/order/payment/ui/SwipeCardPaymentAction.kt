/*
 * Starts a card payment for one subject item, using the first swipe-bank-card default method and a
 * fresh parameter model carrying the tip.
 */
package com.evrivex.order.payment.ui

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.utils.DefaultPayMethod

internal class SwipeCardPaymentAction(private val fragment: GiftCardPayFragment, private val item: PaymentSubjectModel) : (String?, String?, String?) -> Unit {
    override fun invoke(chairId: String?, applicationID: String?, tipPercent: String?) {
        val paymentParamModel = PaymentParamModel().apply {
            // The !! makes a null tipPercent throw before any payment starts.
            this.tipPercent = tipPercent!!
        }
        // A null chairId or applicationID also throws here, so toPay is reached only with all
        // three values present.
        this.fragment.toPay(this.item, PayMethodEnum.CARD, DefaultPayMethod.SWIPE_BANK_CARD.list.get(0), chairId!!, applicationID!!, paymentParamModel, true)
    }

}
