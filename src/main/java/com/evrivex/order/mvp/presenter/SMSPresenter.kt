/*
 * Sends a pickup-notice SMS request and keeps per-order send times so a countdown can resume. The
 * companion map is shared by every instance: getInitCountdown returns remaining seconds only after
 * recordSmsSendTime stored a time for that order id. noticePickup drops calls from the same
 * instance made within 200 ms of its last attempt.
 */
package com.evrivex.order.mvp.presenter

import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.utils.RequestInterface
import com.evrivex.order.utils.TimeUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

class SMSPresenter {
    companion object {
        /**
         * Order id to epoch milliseconds of the last recorded send.
         */
        private val sendedRecord = mutableMapOf<String,Long>()
        private const val MAX_SECOND = 60

        fun recordSmsSendTime(orderId: String) {
            sendedRecord[orderId] = Date().time
        }

        fun getInitCountdown(orderId: String): Int {
            if (sendedRecord.containsKey(orderId)) {
                val diffSecond = TimeUtils.diffInSeconds(sendedRecord[orderId]!!)
                if (diffSecond < MAX_SECOND)  {
                    // If diffInSeconds yields 45, the countdown starts at 60 - 45 = 15.
                    return MAX_SECOND - diffSecond
                } else {
                    // Expired entries are removed when read, returning zero.
                    sendedRecord.remove(orderId)
                    return 0
                }
            }

            return 0
        }
    }

    /**
     * Zero means no attempt yet, so the first call skips the interval check.
     */
    private var lastSentSMSTimestamp:Long=0
    fun noticePickup(merchantId:String,merchantName:String, tableNo:String, customerName:String, mobile:String, block: RequestInterface) {
        if (lastSentSMSTimestamp > 0) {
            val sendInterval = Date().time - lastSentSMSTimestamp
            if (sendInterval < 200) { //忽略快速重复发送
                return
            }
        }
        // Stamped before the request, so a failed send still blocks retries for 200 ms.
        lastSentSMSTimestamp = Date().time
        RequestModel.getInstance().posNoticeSMS(merchantId,merchantName,tableNo,customerName,mobile)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe (object:Observer<Result<*>>{
                override fun onNext(value: Result<*>) {
                    if(value.isSuccess()){
                        block.request(value.data,null,value.code)
                    }else{
                        block.request(null,Throwable(value.msg),value.code)
                    }
                }

                override fun onError(e: Throwable) {
                    block.request(null,e,500)
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    fun dismiss() {
    }


}
