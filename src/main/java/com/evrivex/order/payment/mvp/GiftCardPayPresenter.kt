/*
 * Works out the cash and card amounts for paying a gift card order, and sends gift card requests
 * to RequestModel: create, recharge, pay, confirm recharge, order lookup, refund, number lock and
 * unlock, and order status. The two calPaymentAmount overloads report only through callbacks. The
 * order-based one works out what is still owed from the order's payments, then hands off to the
 * amount-based one and replaces two of its callbacks. Every request is subscribed on the io
 * scheduler and observed on the Android main thread. Each reports through RequestInterface.request
 * as either data with a null error, or null data with an error and a code. createCardNoPay and
 * loadNoPay attach the waiter from getSimpleWaiter before sending.
 */
package com.evrivex.order.payment.mvp

import android.text.TextUtils
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.CreateGiftCardVO
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.giftcard.bean.GiftCardOrderInfoModel
import com.evrivex.order.giftcard.bean.GiftCardPaymentRefundModel
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.giftcard.bean.ReqConfirmRechargeResult
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.transfer.http.response.OrderRefundResult
import com.evrivex.order.table.bean.SimpleWaiter
import com.evrivex.order.user.UserManager
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.RequestInterface
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * Des:   支付Presenter
 */
class GiftCardPayPresenter {

    var orderInfoModel: GiftCardOrderInfoModel? = null
    var giftCardPayOrderId: String? = null
    /**
     * Uses cardFee as a rate on realAmount: the fee is realAmount times cardFee, and the card
     * total is realAmount plus the fee. Callbacks fire in this order: fee, cash total, card total,
     * remaining cash, remaining card. The fee and card total go through formatWithScale2, while
     * totalAmount and realAmount pass through as given and the remaining card is the unformatted
     * sum. Example: realAmount "20" and cardFee "0.03" give fee 0.60, card total 20.60 and
     * remaining cash "20". realAmount must parse as a number, or the BigDecimal constructor
     * throws.
     */
    fun calPaymentAmount(
        totalAmount: String,
        realAmount: String,
        cardFee: String,
        totalCashAmountBlock: (String) -> Unit,
        totalCardAmountBlock: (String) -> Unit,
        cardFeeAmountBlock: (String) -> Unit,
        remainCashAmountBlock: (String) -> Unit,
        remainCardAmountBlock: (String) -> Unit
    ) {
        val _cardFeeAmount = MathUtils.mul(BigDecimal(realAmount), BigDecimal(CommonUtil.checkNull(cardFee, "0")))
        cardFeeAmountBlock(PriceStringFormat.formatWithScale2(_cardFeeAmount.toString()))
        totalCashAmountBlock(totalAmount)
        val totalCardAmount = MathUtils.add(BigDecimal(realAmount), _cardFeeAmount)
        totalCardAmountBlock(PriceStringFormat.formatWithScale2(totalCardAmount.toString()))
        remainCashAmountBlock(realAmount)
        remainCardAmountBlock(totalCardAmount.toString())
    }

    /**
     * Takes its inputs from the order instead of from given strings. With no payments and no
     * refunds, the raw purchaseAmount is used as both the total and the remaining amount.
     * Otherwise it sums the counted payments, converts amounts with cents2dollar and hands off to
     * the first overload. That overload supplies the cash total, remaining cash and remaining
     * card, while the card total and fee come from values computed here.
     */
    fun calPaymentAmount(
        orderInfoModel: GiftCardOrderInfoModel,
        cardFee: String,
        totalCashAmountBlock: (String) -> Unit,
        totalCardAmountBlock: (String) -> Unit,
        cardFeeAmountBlock: (String) -> Unit,
        remainCashAmountBlock: (String) -> Unit,
        remainCardAmountBlock: (String) -> Unit
    ) {
        // No payments and no refunds yet: the whole purchase amount is still due
        if((orderInfoModel.paymentVOS.isNullOrEmpty()) && (orderInfoModel.orderRefundVO.isNullOrEmpty())){
            calPaymentAmount(
                CommonUtil.checkNull(orderInfoModel.purchaseAmount, "0"),
                CommonUtil.checkNull(orderInfoModel.purchaseAmount, "0"),
                cardFee, totalCashAmountBlock, totalCardAmountBlock, cardFeeAmountBlock, remainCashAmountBlock, remainCardAmountBlock
            )
            return
        }
        var totalPaidAmount = BigDecimal("0")
        var cardPaidAmount = BigDecimal("0")
        if (!orderInfoModel.paymentVOS.isNullOrEmpty()) {
            orderInfoModel.paymentVOS!!.forEach {
                // Counts only payments whose refundedAmount, after checkNull with default "0",
                // equals the string "0". The test compares strings, so a value such as "0.00" is
                // treated as refunded and left out.
                if (!(CommonUtil.checkNull(it.refundedAmount,"0") != "0")) {
                    totalPaidAmount = totalPaidAmount.add(BigDecimal(CommonUtil.checkNull(it.cashPrice, "0")))
                    // cardPaidAmount collects the counted payments whose payMethod differs from
                    // the CARD type, compared as strings.
                    if (it.payMethod != PayMethodEnum.CARD.type.toString()) {
                        cardPaidAmount = cardPaidAmount.add(BigDecimal(CommonUtil.checkNull(it.cashPrice, "0")))
                    }
                }
            }
        }
        // Example: purchaseAmount 1000, with payments of 400 (refundedAmount "0") and 300
        // (refundedAmount "300"), gives totalPaidAmount 400 and a remainder of 600 before
        // cents2dollar.
        val remainTotalBig = BigDecimal(CommonUtil.checkNull(orderInfoModel.purchaseAmount, "0")).subtract(totalPaidAmount)
        var remainTotal = remainTotalBig.cents2dollar()
        // A remainder below zero, where more was paid than purchased, is reported as "0".
        if (BigDecimal(remainTotal).compareTo(BigDecimal("0")) < 0 ){
            remainTotal = "0"
        }
        // The converted purchase amount minus the converted cardPaidAmount. Unlike remainTotal it
        // is not clamped at zero, and it is used only as the base for the card fee.
        val remainCard = BigDecimal(CommonUtil.checkNull(BigDecimal(CommonUtil.checkNull(orderInfoModel.purchaseAmount, "0")).cents2dollar(),"0")).subtract(BigDecimal(cardPaidAmount.cents2dollar()))

        // A missing cardFee defaults to "0" here, as in the first overload, so a blank rate
        // means no fee.
        val _cardFeeAmount = BigDecimal(CommonUtil.checkNull(remainCard.toString(), "0")).multiply(BigDecimal(CommonUtil.checkNull(cardFee,"0")))

        // The fee is added to the full converted purchase amount, not to remainCard.
        val totalCardAmount = BigDecimal(CommonUtil.checkNull(BigDecimal(CommonUtil.checkNull(orderInfoModel.purchaseAmount, "0")).cents2dollar(),"0")).add(_cardFeeAmount)

        // Passes remainTotal as realAmount, so remaining cash is remainTotal and remaining card is
        // remainTotal plus remainTotal times cardFee, unformatted. The two lambdas ignore the
        // values the first overload computes and emit totalCardAmount and _cardFeeAmount from
        // above instead, so the remaining card can differ from the card total shown.
        calPaymentAmount(
            CommonUtil.checkNull(BigDecimal(CommonUtil.checkNull(orderInfoModel.purchaseAmount, "0")).cents2dollar(), "0"), CommonUtil.checkNull(remainTotal, "0"),
            cardFee, totalCashAmountBlock, {
                totalCardAmountBlock(
                    PriceStringFormat.formatWithScale2(CommonUtil.checkNull(totalCardAmount.toString(), "0"))
                )
            }, {
                cardFeeAmountBlock(
                    PriceStringFormat.formatWithScale2(CommonUtil.checkNull(_cardFeeAmount.toString(), "0"))
                )
            }, remainCashAmountBlock, remainCardAmountBlock
        )
    }

    /**
     * With a null model it returns at once, and block is never called.
     */
    fun createGiftCard(model: CreateGiftCardModel?,block: RequestInterface){
        if (model == null){
            return
        }
        RequestModel.getInstance()
            .createGiftCard(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<CreateGiftCardVO>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<CreateGiftCardVO>) {

                    // A response with isSuccess false becomes an error built from its msg, and
                    // keeps the server code.
                    if (t.isSuccess){
                        block.request(t.data, null, t.code)
                    }else{
                        block.request(null, Throwable(t.msg), t.code)
                    }
                }

                // Errors raised by the stream itself carry no server code, so -1 marks them.
                override fun onError(e: Throwable) {
                    block.request(null, e, -1)
                }

                override fun onComplete() {
                }
            })
    }
    /**
     * Wraps the four values into ReqConfirmRechargeResult without any null check; cardLastNum and
     * authCode may be null.
     */
    fun confirmRechargeResult(merchantId: String,transId: String,cardLastNum: String?,authCode: String?,block: RequestInterface){
        RequestModel.getInstance()
            .confirmRechargeResult(ReqConfirmRechargeResult(merchantId, transId,cardLastNum,authCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<CreateGiftCardVO>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<CreateGiftCardVO>) {

                    if (t.isSuccess){
                        block.request(t.data, null, t.code)
                    }else{
                        block.request(null, Throwable(t.msg), t.code)
                    }
                }

                override fun onError(e: Throwable) {
                    block.request(null, e, -1)
                }

                override fun onComplete() {
                }
            })
    }
    /**
     * A null model returns without a request or a callback, as in createGiftCard.
     */
    fun giftCardPay(model: MultiplePayDTO?,block: RequestInterface){
        if (model == null){
            return
        }
        RequestModel.getInstance()
            .giftCardPay(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<String>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<String>) {

                    if (t.isSuccess){
                        block.request(t.data, null, t.code)
                    }else{
                        block.request(null, Throwable(t.msg), t.code)
                    }
                }

                override fun onError(e: Throwable) {
                    block.request(null, e, -1)
                }

                override fun onComplete() {
                }
            })
    }
    /**
     * A null model returns without a request or a callback; otherwise the result arrives as a
     * CreateGiftCardVO.
     */
    fun giftCardRecharge(model: CreateGiftCardModel?,block: RequestInterface){
        if (model == null){
            return
        }
        RequestModel.getInstance()
            .giftCardRecharge(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<CreateGiftCardVO>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<CreateGiftCardVO>) {

                    if (t.isSuccess){
                        block.request(t.data, null, t.code)
                    }else{
                        block.request(null, Throwable(t.msg), t.code)
                    }
                }

                override fun onError(e: Throwable) {
                    block.request(null, e, -1)
                }

                override fun onComplete() {
                }
            })
    }
    /**
     * TextUtils.isEmpty is true for both null and "", so either one skips the request and the
     * callback.
     */
    fun getGiftCardInfoByOrderId(orderId: String?,block: RequestInterface){
        if (TextUtils.isEmpty(orderId)){
            return
        }
        RequestModel.getInstance()
            .getGiftCardInfoByOrderId(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<GiftCardOrderInfoModel>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<GiftCardOrderInfoModel>) {

                    if (t.isSuccess){
                        block.request(t.data, null, t.code)
                    }else{
                        block.request(null, Throwable(t.msg), t.code)
                    }
                }

                override fun onError(e: Throwable) {
                    block.request(null, e, -1)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The model is non-null, so the request is always sent; the success data is an
     * OrderRefundResult.
     */
    fun giftCardRefund(model: GiftCardPaymentRefundModel,block: RequestInterface){
        RequestModel.getInstance()
            .giftCardRefund(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<OrderRefundResult>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<OrderRefundResult>) {

                    if (t.isSuccess){
                        block.request(t.data, null, t.code)
                    }else{
                        block.request(null, Throwable(t.msg), t.code)
                    }
                }

                override fun onError(e: Throwable) {
                    block.request(null, e, -1)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Builds a create model from the card with generalCreateGiftCardModel and stamps it with the
     * current waiter. It then sends it through createGiftCard, so the outcome reaches block
     * through that method's callbacks.
     */
    fun createCardNoPay(data: GiftCard,block: RequestInterface){
        val model = CreateGiftCardModel.generalCreateGiftCardModel(data)
        model.loadGiveGiftCardPayInfo(getSimpleWaiter())
        createGiftCard(model,block)
    }

    /**
     * Starts from the cached account's userId and username, using "" where either is null.
     * supplyUserInfo may replace them when it reports a non-empty userId. The return happens right
     * after supplyUserInfo returns, so the replacement shows up only if the block runs before
     * then.
     */
    fun getSimpleWaiter(): SimpleWaiter {
        var waiter = SimpleWaiter(CacheModel.getAccountInfo().userId ?: "",CacheModel.getAccountInfo().username ?: "")
        UserManager.supplyUserInfo { userId, userName ->
            if (TextUtils.isEmpty(userId)) {
                return@supplyUserInfo
            }
            // copy keeps any other SimpleWaiter fields and replaces only id and name; a null
            // userName becomes "".
            waiter = waiter.copy(id = userId ?: "", name = userName ?: "")
        }
        return waiter
    }

    /**
     * Prepares the model the same way as createCardNoPay, but sends it through giftCardRecharge.
     */
    fun loadNoPay(data: GiftCard,block: RequestInterface){
        val model = CreateGiftCardModel.generalCreateGiftCardModel(data)
        model.loadGiveGiftCardPayInfo(getSimpleWaiter())
        giftCardRecharge(model,block)
    }

    /**
     * block is optional here. With null the lock request still runs and its result is dropped;
     * cardNum is passed on even when null.
     */
    fun giftCardNumberLock(cardNum: String?,block: RequestInterface?){
        RequestModel.getInstance()
            .giftCardNumberLock(cardNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<*>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<*>) {

                    if (t.isSuccess){
                        block?.request(t.data, null, t.code)
                    }else{
                        block?.request(null, Throwable(t.msg), t.code)
                    }
                }

                override fun onError(e: Throwable) {
                    block?.request(null, e, -1)
                }

                override fun onComplete() {
                }
            })

    }

    /**
     * Same flow as giftCardNumberLock, using the unlock endpoint; a null block drops the result.
     */
    fun giftCardNumberUnLock(cardNum: String?,block: RequestInterface?){
        RequestModel.getInstance()
            .giftCardNumberUnLock(cardNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<*>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<*>) {

                    if (t.isSuccess){
                        block?.request(t.data, null, t.code)
                    }else{
                        block?.request(null, Throwable(t.msg), t.code)
                    }
                }

                override fun onError(e: Throwable) {
                    block?.request(null, e, -1)
                }

                override fun onComplete() {
                }
            })

    }

    /**
     * Sends orderId and status through RequestModel.giftTicketPrint. An empty or null orderId
     * returns without a callback, while status is passed on even when null.
     */
    fun updateGiftOrderStatus(orderId: String?,status: String?,block: RequestInterface?){
        if (TextUtils.isEmpty(orderId)){
            return
        }
        RequestModel.getInstance()
            .giftTicketPrint(orderId,status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<*>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<*>) {

                    if (t.isSuccess){
                        block?.request(t.data, null, t.code)
                    }else{
                        block?.request(null, Throwable(t.msg), t.code)
                    }
                }

                override fun onError(e: Throwable) {
                    block?.request(null, e, -1)
                }

                override fun onComplete() {
                }
            })
    }
}
