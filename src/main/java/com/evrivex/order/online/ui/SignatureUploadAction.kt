/*
 * Signature callback that passes the no-signature flag and a possibly null bitmap straight to
 * uploadOnlineOrderPaySignature2Server for the stored transId.
 */
package com.evrivex.order.online.ui

import android.graphics.Bitmap
import com.evrivex.order.payment.util.PaymentRecordSignatureExt

/** 签名完成后上传签名到服务端。 */
internal class SignatureUploadAction(
    private val transId: String,
) : (Boolean, Bitmap?) -> Unit {
    override fun invoke(isNoSign: Boolean, bitmap: Bitmap?) {
        PaymentRecordSignatureExt.uploadOnlineOrderPaySignature2Server(transId, isNoSign, bitmap)
    }
}
