/*
 * Wraps the gift card endpoints for the order flow: search a card, list an account's payable cards
 * by mobile number, pay an order with a card, and refund a recorded card payment. Two calling
 * styles coexist. searchGiftCard and getOrganization subscribe to RxJava streams from RequestModel
 * on the io scheduler and report on the main thread through a RequestInterface callback of (data,
 * error, code). The other methods run inside launchHttp against apiService and pass the body to
 * normalDeal with the caller's lambdas. Every launchHttp request that needs a merchant takes it
 * from the shop id captured once when the presenter is built.
 */
package com.evrivex.order.giftcard.mvp

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.giftcard.bean.GiftCardSearchVO
import com.evrivex.order.giftcard.bean.GiftCardVO
import com.evrivex.order.giftcard.bean.QueryPayGiftCardByMobileDTO
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.http.callback.normalDeal
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.model.BaseHttpModel
import com.evrivex.order.online.control.transfer.http.request.ReqPayByGiftCard
import com.evrivex.order.online.control.transfer.http.request.ReqRefundByGiftCard
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard
import com.evrivex.order.utils.RequestInterface
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GiftCardPresenter : BaseHttpModel() {

    companion object {
        private const val TAG = "MemberBindGiftCard"
    }

    /**
     * Read once at construction, so a presenter made before the account is cached, or kept across
     * an account switch, keeps sending the shop id it first saw.
     */
    private val merchantId = CacheModel.getAccountInfo().shopId

    fun searchGiftCard(cardNum: String, block: RequestInterface) {
        RequestModel.getInstance().searchGiftCardByCardNum(cardNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<GiftCardSearchVO>> {
                override fun onSubscribe(d: Disposable) {}

                // A server reply that is not a success becomes a Throwable carrying the server
                // message, and the server's own code is passed with it.
                override fun onNext(result: Result<GiftCardSearchVO>) {
                    if (result.isSuccess()) {
                        block.request(result.data, null, result.code)
                    } else {
                        block.request(null, Throwable(result.msg), result.code)
                    }
                }

                // Failures in the stream itself, such as network errors, have no server code, so
                // -1 is passed in its place.
                override fun onError(error: Throwable) {
                    block.request(null, error, -1)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Uses an untyped Result, so the data reaches the callback without a declared type and the
     * caller must cast it.
     */
    fun getOrganization(block: RequestInterface) {
        RequestModel.getInstance().organization
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<*>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: Result<*>) {
                    if (result.isSuccess()) {
                        block.request(result.data, null, result.code)
                    } else {
                        block.request(null, Throwable(result.msg), result.code)
                    }
                }

                override fun onError(error: Throwable) {
                    block.request(null, error, -1)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Unlike searchGiftCard, this lookup also sends the merchant id and hands the possibly null
     * card straight to onSuccess.
     */
    fun searchGiftCard2(
        giftCardNumber: String,
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: (GiftCardSearchVO?) -> Unit,
    ) {
        LogUtils.d(TAG, "searchGiftCard2: giftCardNumber=$giftCardNumber")
        launchHttp {
            apiService.searchGiftCardByCardNum(giftCardNumber, merchantId).normalDeal(onError) {
                LogUtils.d(TAG, "searchGiftCard2: success, giftCardNumber=$giftCardNumber, hasData=${it != null}")
                onSuccess(it)
            }
        }
    }

    fun queryPayGiftCardsByMobile(
        mobile: String,
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: ((List<GiftCardVO>) -> Unit)?,
    ) {
        LogUtils.d(TAG, "queryPayGiftCardsByMobile: mobile=$mobile")
        launchHttp {
            // A shop id that does not parse as a Long is sent as 0. For example, "1024" becomes
            // 1024L and "abc" becomes 0L.
            apiService.queryPayGiftCardsByMobile(
                QueryPayGiftCardByMobileDTO(
                    merchantId.toLongOrNull() ?: 0L,
                    mobile,
                )
            ).normalDeal(onError) {
                // A null body is turned into an empty list, so onSuccess always receives a
                // non-null list.
                val list = it ?: emptyList()
                LogUtils.d(TAG, "queryPayGiftCardsByMobile: success, mobile=$mobile, size=${list.size}")
                onSuccess?.invoke(list)
            }
        }
    }

    fun payByGiftCard(
        orderId: String,
        customerId: String?,
        amount: String,
        giftCardId: String,
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: ((ResPayOrRefundByGiftCard) -> Unit)?,
    ) {
        LocalLog.d(
            TAG,
            "payByGiftCard  orderId=$orderId ; giftCardId=$giftCardId   amount=$amount "
        )
        LogUtils.d(
            TAG,
            "payByGiftCard: request, orderId=$orderId, customerId=$customerId, amount=$amount, giftCardId=$giftCardId"
        )
        // The amount arrives as a dollar string and is converted by dollar2cents. The request
        // therefore carries that converted value, not the raw text.
        val payAmount = dollar2cents(amount)
        val request =
            ReqPayByGiftCard(merchantId, orderId, customerId, giftCardId, payAmount)
        launchHttp {
            apiService.payByGiftCard(request).normalDeal(onError) {
                LogUtils.d(
                    TAG,
                    "payByGiftCard: success, orderId=$orderId, giftCardId=$giftCardId, transId=${it.transId}"
                )
                onSuccess?.invoke(it)
            }
        }
    }

    fun refundByGiftCard(
        paymentRecord: PaymentRecordEntity,
        refundAmount: String,
        onSuccess: (ResPayOrRefundByGiftCard) -> Unit
    ) {
        // The refund amount goes through the same dollar2cents conversion as a payment.
        val amount = dollar2cents(refundAmount)
        // The payment being refunded is identified by its order, customer, order record and
        // transaction ids, all taken from the stored payment record.
        val request = ReqRefundByGiftCard(
            true,
            merchantId,
            paymentRecord.orderId,
            paymentRecord.customerId,
            paymentRecord.orderRecordId,
            paymentRecord.transId,
            amount
        )
        // No onError is supplied here, so errors go to whatever normalDeal does with its default
        // handler.
        launchHttp {
            apiService.refundByGiftCard(request).normalDeal(onSuccess = onSuccess)
        }
    }
}
