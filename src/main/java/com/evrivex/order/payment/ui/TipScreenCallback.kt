package com.evrivex.order.payment.ui

import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.utils.DefaultPayMethod
import kotlin.jvm.internal.Ref

/**
 * Receives the total, tip and tip percent chosen on the tip screen. It logs the entered and real
 * amounts first, then starts the card payment, with the tip picked after the card when so set.
 */
internal class TipScreenCallback(
    private val price: String?,
    private val price1: Ref.ObjectRef<String>,
    private val fragment: OptimizedPayFragment,
    private val item: PaymentSubjectModel,
    private val needSelectTip: Boolean,
    private val tipSelectBeforeSwipe: Boolean,
) : Function3<String?, String?, String?, Unit> {
    override fun invoke(
        totalPrice: String?,
        tipPrice: String?,
        tipPercent: String?,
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
                tipPercent = tipPercent.toString(),
                payMethodTitle = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                amount = totalPrice.toString(),
                tip = tipPrice.toString(),
                needCustomerSign = true,
                payMethod = PayMethodEnum.CARD,
                cardRates = if (fragment.showCardFee) fragment.cardFee else "0",
                tipSelectAfterCard = needSelectTip && tipSelectBeforeSwipe.not()
            ))
    }
}
