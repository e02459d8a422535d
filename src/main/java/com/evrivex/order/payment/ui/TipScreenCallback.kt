package com.evrivex.order.payment.ui

import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.utils.DefaultPayMethod
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref

/**
 * Receives the card's PAN, expiry and CVV blocks. It logs the entered and real amounts first, then
 * starts a card payment with the PAN and expiry, as the key-in payment does (the CVV is not sent on).
 */
private class TipScreenCallback(
    private val price: String?,
    private val price1: Ref.ObjectRef<String>,
    private val fragment: OptimizedPayFragment,
    private val item: PaymentSubjectModel,
    private val needSelectTip: Boolean,
    private val tipSelectBeforeSwipe: Boolean,
) : Function3<String?, String?, String?, Unit> {
    override fun invoke(
        panBlock: String?,
        expDateBlock: String?,
        cvvBlock: String?,
    ) {
        val map= HashMap<String,Any>()
        // A null price is logged as an empty string.
        map.put("payMethod","银行卡支付")
        map.put("userInputPrice",price?:"")
        map.put("realPayPrice",price1.element?:"")
        map.put("remainingData", GsonUtil.jsonToString(fragment.amountData))
        LogReportManger.uploadPayPrepareLog(map, fragment.orderBean)
        fragment.toPay(
            item,
            PaymentParamModel(
                payMethodTitle = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                cardpointToken = panBlock.toString(),
                expiry = expDateBlock.toString(),
                payMethod = PayMethodEnum.CARD,
                cardRates = if (fragment.showCardFee) fragment.cardFee else "0",
                tipSelectAfterCard = needSelectTip && tipSelectBeforeSwipe.not()
            ))
    }
}
