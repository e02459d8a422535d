/*
 * Deferred action that holds the full argument set of
 * OnlinePayFragment.beginOnlineCardPayAfterLocalTxnReady, so the card pay flow can be started
 * again later. OnlineCardPayCallback builds it on a successful card result and passes it to the
 * partial-approval gate alongside FinalizeOnlineCardPayAction.
 */
package com.evrivex.order.online.ui

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel

/** 重新调用 [OnlinePayFragment.beginOnlineCardPayAfterLocalTxnReady]。 */
internal class ResumeOnlineCardPayAction(
    private val fragment: OnlinePayFragment,
    private val orderId: String,
    private val orderAmount: String,
    private val totalAmount: String,
    private val totalMoney: Long,
    private val tipAmount: Long,
    private val payInfoLogDataExt: PayInfoLogDataExt,
    private val paymentSubjectModel: PaymentSubjectModel,
    private val needCustomerSign: Boolean,
    private val onlineOrderDetail: OnlineOrderDetail?,
    private val payMethod: PayMethodEnum,
    private val payMethodTitle: String?,
    private val tipPercent: String,
    private val tip: String,
    private val amount: String,
    private val cardPayLaunchedFromPresentationDialogCallback: Boolean,
) : () -> Unit {
    /**
     * Arguments go through in constructor order, unchanged and with nulls kept. The same
     * payInfoLogDataExt and paymentSubjectModel references are reused, so any state already set on
     * them carries into the restarted flow.
     */
    override fun invoke() {
        fragment.beginOnlineCardPayAfterLocalTxnReady(
            orderId,
            orderAmount,
            totalAmount,
            totalMoney,
            tipAmount,
            payInfoLogDataExt,
            paymentSubjectModel,
            needCustomerSign,
            onlineOrderDetail,
            payMethod,
            payMethodTitle,
            tipPercent,
            tip,
            amount,
            cardPayLaunchedFromPresentationDialogCallback,
        )
    }
}
