/*
 * Handles the order detail loaded for the tip-after-pay step. It finds the payment record for
 * transId and shows the main-screen tip dialog. Choosing a tip goes to TipSelectedAction and
 * cancelling goes to NoTipSelectedAction. If the detail or the record is missing, it logs the
 * error and calls flowAfterSign straight away.
 */
package com.evrivex.order.online.ui

import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.payment.pop.SelectTipAfterPayMainScreenDialog
import com.evrivex.order.presentation.base.BasePresentationHelper

internal class SelectTipAfterPayOrderHandler(
    private val fragment: OnlinePayFragment,
    private val transId: String,
    private val flowAfterSign: () -> Unit,
) : (OnlineOrderDetail?) -> Unit {
    override fun invoke(detail: OnlineOrderDetail?) {
        // Hidden first so loading ends on every path below.
        hideNormalLoading()
        if (detail == null) {
            LogUtils.e("SelectTipAfterPay", "doSelectTipAfterPay: queryOrderDetail failed")
            flowAfterSign()
            return
        }
        // Null when paymentVOS is null or no record id equals transId.
        val record: OrderPaymentRecord? = detail.paymentVOS?.firstOrNull { it.id == transId }
        if (record == null) {
            LogUtils.e("SelectTipAfterPay", "doSelectTipAfterPay: no OrderPaymentRecord for transId=$transId")
            flowAfterSign()
            return
        }
        val cardPrice = record.cardPrice.cents2dollar()
        // True when sub-screen mode is off or no presentation display is present.
        val isKs = !PosDataConfig.isSubScreenModeOn() || !BasePresentationHelper.getInstance().checkHavePresentation()

        // A non-numeric orderType is treated as 1.
        val dialog = SelectTipAfterPayMainScreenDialog.newInstance(
            cardPrice,
            (detail.orderType.toIntOrNull() ?: 1),
            PosDataConfig.isSignScreenSwitchOn(),
            isKs,
            fragment.tipEligibleAmount,
            true
        )
        dialog.tipSelectBlock = TipSelectedAction(
            fragment = fragment,
            transId = transId,
            originRecord = record,
            flowAfterSign = flowAfterSign
        )
        // Both blocks get the same record and flowAfterSign, so the flow goes on whichever way the
        // dialog closes.
        dialog.cancelBlock = NoTipSelectedAction(
            fragment = fragment,
            transId = transId,
            originRecord = record,
            flowAfterSign = flowAfterSign
        )
        // Closes any open presentation dialog before the tip dialog is shown.
        fragment.payPresentationDialog?.dismiss()
        dialog.show(fragment.childFragmentManager, "SelectTipAfterPayMainScreen")
    }
}
