/*
 * Handles the case where the customer picks no tip after paying. It clears the saved signature,
 * reports an unsigned record when uploads apply, then continues the tip flow with a tip of zero.
 */
package com.evrivex.order.online.ui

import android.text.TextUtils
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.payment.util.PaymentRecordSignatureExt

/** 未选择小费：保存空签名，签名屏开启时上传无签名记录，按小费 0 处理。 */
internal class NoTipSelectedAction(
    private val fragment: OnlinePayFragment,
    private val transId: String,
    private val originRecord: OrderPaymentRecord,
    private val flowAfterSign: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        fragment.detailModel.saveSignBitmap(transId, null)
        // The upload runs only when the signature screen switch is on and transId is non-empty.
        // The true flag with a null bitmap marks the record as unsigned.
        if (PosDataConfig.isSignScreenSwitchOn && !TextUtils.isEmpty(transId)) {
            PaymentRecordSignatureExt.uploadOnlineOrderPaySignature2Server(transId, true, null)
        }
        // A tip of "0" goes through the same handleTipSelectAfterPay path that TipSelectedAction
        // uses, with flowAfterSign passed along.
        fragment.handleTipSelectAfterPay("0", originRecord, flowAfterSign)
    }
}
