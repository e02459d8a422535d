/*
 * Handles a tip chosen after payment. It saves the captured signature, uploads it when the
 * signature screen is enabled, then applies the chosen tip through the fragment.
 */
package com.evrivex.order.online.ui

import android.graphics.Bitmap
import android.text.TextUtils
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.payment.util.PaymentRecordSignatureExt

/** 小费选择完成：保存签名，签名屏开启时上传签名，再走调小费逻辑。 */
internal class TipSelectedAction(
    private val fragment: OnlinePayFragment,
    private val transId: String,
    private val originRecord: OrderPaymentRecord,
    private val flowAfterSign: () -> Unit,
) : (String, Bitmap?) -> Unit {
    override fun invoke(selectedTipAmountStr: String, tipSelectSignature: Bitmap?) {
        fragment.detailModel.saveSignBitmap(transId, tipSelectSignature)
        // A null signature is uploaded as a no-signature record, as in NoTipSelectedAction. An
        // empty transId skips the upload, but saveSignBitmap has already run.
        if (PosDataConfig.isSignScreenSwitchOn && !TextUtils.isEmpty(transId)) {
            PaymentRecordSignatureExt.uploadOnlineOrderPaySignature2Server(transId, tipSelectSignature == null, tipSelectSignature)
        }
        // The selected amount string is passed on unchanged, together with flowAfterSign.
        fragment.handleTipSelectAfterPay(selectedTipAmountStr, originRecord, flowAfterSign)
    }
}
