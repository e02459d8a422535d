package com.evrivex.order.payment.ui

import android.graphics.Bitmap
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.payment.util.PaymentRecordSignatureExt
import kotlin.jvm.functions.Function2

private class TipSelectAfterPayCallback(
    private val orderBean: OrderBean,
    private val originRecord: PaymentRecordEntity,
    private val fragment: OptimizedPayFragment,
    private val flowAfterSign: () -> Unit,
) : Function2<String, Bitmap?, Unit> {
    override fun invoke(
        tipAmount: String ,
        displaySignatureViewBitMap: Bitmap?,
    ) {
        // Tags the bitmap with this record's payment id so the two stay paired on the order.
        orderBean.displaySignatureViewBitMapPayId =
            PaymentRecordSignatureExt.getPaymentId(originRecord)
        orderBean.displaySignatureViewBitMap = displaySignatureViewBitMap

        LogUtils.log2("dialog.tipSelectBlock isSignScreenSwitchOn=${PosDataConfig.isSignScreenSwitchOn} ${orderBean.displaySignatureViewBitMap != null}")
        // With the sign-screen switch off, nothing is uploaded or saved here. With it on, a null
        // bitmap is saved as a skipped signature.
        if (PosDataConfig.isSignScreenSwitchOn) {
            if (displaySignatureViewBitMap != null) {
                PaymentRecordSignatureExt.asyncUploadSignatureImageAndSaveRecord(
                    originRecord,
                    displaySignatureViewBitMap
                )
            } else {
                PaymentRecordSignatureExt.saveSignatureSkippedRecord(originRecord)
            }
        }
        // Runs in every case, after the signature handling.
        fragment.handleTipSelectAfterPay(tipAmount, originRecord, orderBean, flowAfterSign)

    }
}
