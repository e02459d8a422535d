/*
 * One class serves two screens: the constructor used decides which invoke overload may be called,
 * since each overload force-unwraps only fields its own constructor fills. Both overloads end by
 * passing flowAfterSign to a fragment method rather than calling it directly.
 */
package com.evrivex.order.payment.ui

import android.graphics.Bitmap
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.payment.util.PaymentRecordSignatureExt

/**
 * On the gift card screen: the end of the terminal tip adjustment, (success, error).
 * On the pay screen: the tip chosen after payment, (tipAmount, signature bitmap).
 */
internal class TipSelectAfterPayCallback private constructor(
    private val giftCardPayFragment: GiftCardPayFragment?,
    private val orderBean: OrderBean?,
    private val originRecord: PaymentRecordEntity?,
    private val fragment: OptimizedPayFragment?,
    private val flowAfterSign: () -> Unit,
) {
    /**
     * Leaves order, record and pay fragment null, so only the (success, err) overload works; the
     * other throws NullPointerException.
     */
    constructor(fragment: GiftCardPayFragment, flowAfterSign: () -> Unit) : this(fragment, null, null, null, flowAfterSign)
    constructor(
        orderBean: OrderBean,
        originRecord: PaymentRecordEntity,
        fragment: OptimizedPayFragment,
        flowAfterSign: () -> Unit,
    ) : this(null, orderBean, originRecord, fragment, flowAfterSign)

    operator fun invoke(success: Boolean, err: String?) {
        val fragment = giftCardPayFragment!!
        hideNormalLoading()
        // Failure skips the list refresh and hands the error text with flowAfterSign straight to
        // the result display.
        if (!success) {
            LogUtils.d("SelectTipAfterPay", "doAdjustTipSimple failed after retries, continue flow")
            fragment.displayTipAdjustResultAndDoFlowNext(err, this.flowAfterSign)
            return
        }
        LogUtils.d("SelectTipAfterPay", "doAdjustTipSimple success, doComplete")
        // Success refreshes the list first, then passes no error text, only a wrapper calling
        // flowAfterSign.
        fragment.refreshPayList()
        fragment.displayTipAdjustResultAndDoFlowNext { this.flowAfterSign() }
    }

    operator fun invoke(
        tipAmount: String ,
        displaySignatureViewBitMap: Bitmap?,
    ) {
        val orderBean = orderBean!!
        val originRecord = originRecord!!
        // Both signature fields are set before the hand-off below, so handleTipSelectAfterPay sees
        // this payment's bitmap; a null bitmap is stored as null.
        orderBean.displaySignatureViewBitMapPayId =
            PaymentRecordSignatureExt.getPaymentId(originRecord)
        orderBean.displaySignatureViewBitMap = displaySignatureViewBitMap

        LogUtils.log2("dialog.tipSelectBlock isSignScreenSwitchOn=${PosDataConfig.isSignScreenSwitchOn} ${orderBean.displaySignatureViewBitMap != null}")
        // With the switch off nothing is uploaded or saved here; with it on, a missing bitmap is
        // recorded as skipped.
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
        fragment!!.handleTipSelectAfterPay(tipAmount, originRecord, orderBean, flowAfterSign)

    }
}
