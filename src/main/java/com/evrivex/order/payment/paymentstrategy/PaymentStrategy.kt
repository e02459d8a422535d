/*
 * Declares the steps a payment method supplies to PaymentProcessor: storing the request context,
 * asking permission, paying, recording the payment and retrying that record, plus a paying flag.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog

interface PaymentStrategy {

    /**
     * The callback receives a card result that may be null, and PaymentProcessor passes it to
     * addPayRecord.
     */
    fun payAction(paymentComplete: (cardResult: com.evrivex.common.model.CardResultBean?) -> Unit)

    fun addPayRecord(cardResult: com.evrivex.common.model.CardResultBean?)

    fun retryAddPayRecord(cardResult: com.evrivex.common.model.CardResultBean?, msg: String?)

    fun checkPermission(onGrantListener: GrantDialog.OnGrantListener)

    fun setParams(
        params: PaymentParamModel,
        paymentRemain: PaymentRemainResponse,
        payPresentationDialog: PayPresentationDialog?,
        payFragment: com.evrivex.order.payment.ui.OptimizedPayFragment,
        paymentSubjectModel: PaymentSubjectModel?,
        orderBean: OrderBean
    )

    fun setIsPaying(isPaying: Boolean)
}
