/*
 * Binds a payment id so a later (result, bitmap) callback starts the asynchronous signature
 * upload, passing result and the possibly null bitmap through unchanged.
 */
package com.evrivex.order.payment.ui

import android.graphics.Bitmap
import com.evrivex.order.payment.util.PaymentRecordSignatureExt

private class SignatureUploadCallback(private val paymentIdForSignature: String) : (Boolean, Bitmap?) -> Unit {
    override fun invoke(result: Boolean, signatureBitmap: Bitmap?) {
        PaymentRecordSignatureExt.asyncUploadSignatureImage2Server(
            paymentIdForSignature,
            result,
            signatureBitmap
        )
    }
}
