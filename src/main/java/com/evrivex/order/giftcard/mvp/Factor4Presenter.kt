/*
 * Sends gift card payment, card lookup, recharge and refund requests through the inherited
 * apiService inside launchHttp, and passes each outcome back through a callback. The shop id from
 * the cached account info is read once and reused as merchantId for lookups and refunds. Lookup
 * and recharge let the caller pick normalDeal or silenceDeal through showLoading. Refunds always
 * use normalDeal, and payments subscribe with RxJava schedulers directly. Refund replies are
 * turned into a success flag, a message and an optional result.
 */
package com.evrivex.order.giftcard.mvp

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.golobal.Factor4.Factor4PayResult
import com.evrivex.order.http.Result
import com.evrivex.order.http.callback.normalDeal
import com.evrivex.order.http.callback.silenceDeal
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.model.BaseHttpModel
import com.evrivex.order.online.control.transfer.http.request.ReqPayByFactor4
import com.evrivex.order.online.control.transfer.http.request.ReqRefundByFactor4
import com.evrivex.order.utils.RequestInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class Factor4Presenter :
    BaseHttpModel() {

    /**
     * Evaluated once when the presenter is constructed, so a later change to the cached account is
     * not seen by this instance.
     */
    private val merchantId = CacheModel.getAccountInfo().shopId

    /**
     * The request runs on the io scheduler and block is called on the Android main thread; exactly
     * one of its two arguments is non-null, and a failure with no message is reported as "Pay
     * fails".
     */
    fun payByFactor4(request: ReqPayByFactor4, block : (Result<Factor4PayResult>?, String?) -> Unit) =
        launchHttp {
            apiService.payByFactor4(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result ->
                    //返回成功
                    block.invoke(result, null)
                }, {
                    //仅仅记录错误信知
                    block.invoke(null, it.message?:"Pay fails")
                } )
        }

    fun searchGiftCard(
        cardNum: String,
        showLoading : Boolean = true,
        block: RequestInterface
    ) : Unit = launchHttp {
        // On success block receives the value with code 200; on error it receives the throwable
        // with code -1.
        val cardNumStr = apiService.searchFactor4CardByCardNum(
            cardNum, merchantId
        )
        if (showLoading) {
            cardNumStr.normalDeal(
                onError = { throwable ->
                    block.request(null, throwable, -1)
                },
                onSuccess = { value ->
                    block.request(value, null, 200)
                })
        } else {
            cardNumStr.silenceDeal(
                onError = { throwable ->
                    block.request(null, throwable, -1)
                },
                onSuccess = { value ->
                    block.request(value, null, 200)
                })
        }
    }

    //礼品卡充值
    fun recharge(
        model: CreateGiftCardModel?,
        showLoading : Boolean = true,
        onError: ((e: Throwable) -> Unit)? = null,
        onSuccess: ((value: Factor4PayResult) -> Unit)?
    ) {
        launchHttp {
            // A null model makes the !! throw inside the launchHttp block, so callers must pass a
            // non-null model.
            val cardNumStr = apiService.factor4CardRecharge(model!!)
            if (showLoading) {
                cardNumStr.normalDeal(onError, onSuccess = {
                    onSuccess?.invoke(it)
                })
            } else {
                cardNumStr.silenceDeal(onError, onSuccess = {
                    onSuccess?.invoke(it)
                })
            }
        }
    }

    //退款
    fun voidPayment(
        paymentRecord: PaymentRecordEntity,
        refundAmount: String,
        onComplete: (Boolean, msg: String?, result: Factor4PayResult?) -> Unit
    ) {
        // The refund amount string goes through dollar2cents before it is sent as useAmount.
        val amt = dollar2cents(refundAmount)
        val request = ReqRefundByFactor4(
            cardNumber = paymentRecord.cardLastNum,
            isPos = true,
            merchantId = merchantId,
            orderId = paymentRecord.orderId,
            customerId = paymentRecord.customerId,
            paymentId = paymentRecord.orderRecordId,
            transId = paymentRecord.transId,
            useAmount = amt
        )
        launchHttp {
            val cardNumStr = apiService.refundByFactor4(request)

            cardNumStr.normalDeal(onError = {
                onComplete(false, it.message, null)
            }, onSuccess = {
                // no error message or code "181" counts as success
                val errorMessage = it?.errorMessage
                if (errorMessage == null || errorMessage.errorCode == "181"){
                    onComplete(true, null, it)
                    return@normalDeal
                }
                val errMsg = when (errorMessage.errorCode) {
                    "120" -> errorMessage.inDepthMessage
                    else -> errorMessage.inDepthMessage
                }
                onComplete(false, errMsg, null)
            })
        }
    }

    companion object {
        private const val TAG: String = "GiftCardPresenter"
    }
}
