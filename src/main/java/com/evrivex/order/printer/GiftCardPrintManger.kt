/*
 * Turns a gift card into a print request, asks the server for print commands through
 * RequestModel.giftTicketPrint, and hands the reply to an observer that does the printing. The
 * request runs on the IO scheduler and the reply is delivered on the Android main thread. The two
 * entry points differ in which card fields they copy and which observer takes the reply. The
 * trade-receipt variant also sends transaction, signature and refund data, and logs the whole
 * card. The object keeps no state of its own, and the merchant id is read from CacheModel on every
 * call.
 */
package com.evrivex.order.printer

import android.annotation.SuppressLint
import com.evrivex.clientlib.GsonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.http.RequestModel
import com.evrivex.order.mvp.model.CacheModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object GiftCardPrintManger {
    private const val TAG = "GiftCardPrintManger"

    /**礼品卡打印小票*/
    @SuppressLint("CheckResult")
    fun printGiftTicket(
        giftCard: GiftCard,
        schemeTypes: MutableList<String>,
    ) {
        val model = GiftCardPrintReqModel()
        model.giftCardId = giftCard.cardId
        model.giftCardOrderId = giftCard.giftCardOrderId
        // Read from the cached account info at call time, so the request carries whichever shop
        // the cache holds at that moment.
        model.merchantId = CacheModel.getAccountInfo().shopId
        model.schemeTypes = schemeTypes
        model.source = giftCard.source
        model.createGiftCardDTO = giftCard.createGiftCardDTO
        model.createGiftCardOrderDTO = giftCard.createGiftCardOrderDTO
        model.multiplePayDTO = giftCard.multiplePayDTO
        // subscribe(Observer) returns nothing, and the observer ignores its Disposable, so nothing
        // here can cancel the request once it is sent.
        RequestModel.getInstance().giftTicketPrint(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GiftTicketPrintObserver(giftCard))
    }

    /**礼品卡签购单打印*/
    @SuppressLint("CheckResult")
    fun printGiftTradeReceiptTicket(
        giftCard: GiftCard,
        schemeTypes: MutableList<String>,
    ) {
        val model = GiftCardPrintReqModel()
        model.giftCardId = giftCard.cardId
        model.giftCardOrderId = giftCard.giftCardOrderId
        model.merchantId = CacheModel.getAccountInfo().shopId
        model.schemeTypes = schemeTypes
        // These transaction, signature and refund fields are sent only by this variant;
        // printGiftTicket leaves them unset on the model.
        model.transactionId = giftCard.transactionId
        model.base64Sign = giftCard.base64Sign
        model.refundType = giftCard.refundType
        model.refundId = giftCard.refundId
        model.source = giftCard.source
        model.createGiftCardDTO = giftCard.createGiftCardDTO
        model.createGiftCardOrderDTO = giftCard.createGiftCardOrderDTO
        model.multiplePayDTO = giftCard.multiplePayDTO

        // Serializes the whole GiftCard with GsonUtil before the request is made, so the log shows
        // the input even if the request later fails.
        LogUtils.d("SelectTipAfterPay", "${GsonUtil.jsonToString(giftCard)}")
        RequestModel.getInstance().giftTicketPrint(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GiftTradeReceiptTicketObserver(giftCard))
    }

}
