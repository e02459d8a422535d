/*
 * Runs when tip selection after payment is cancelled. It clears the order's pending signature
 * image, records a skipped signature when the sign screen switch is on, then continues the tip
 * flow with a zero tip.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.payment.util.PaymentRecordSignatureExt

internal class TipSelectAfterPayCancelAction(
    private val orderBean: OrderBean,
    private val originRecord: PaymentRecordEntity,
    private val fragment: OptimizedPayFragment,
    private val flowAfterSign: () -> Unit,
) : () -> Unit{
    override fun invoke() {
        orderBean.displaySignatureViewBitMapPayId = ""
        orderBean.displaySignatureViewBitMap = null
        LogUtils.log2("dialog.cancelBlock isSignScreenSwitchOn=${PosDataConfig.isSignScreenSwitchOn}")
        // The skipped signature is recorded for the original payment only with the sign screen
        // enabled.
        if (PosDataConfig.isSignScreenSwitchOn) {
            PaymentRecordSignatureExt.saveSignatureSkippedRecord(originRecord)
        }

        // "0" is the tip amount, so the flow after signing continues for this record with no tip
        // added.
        fragment.handleTipSelectAfterPay("0", originRecord = originRecord, orderBean = orderBean, flowAfterSign)
    }
}
