/*
 * Fetches account-scoped data through RequestModel for the account held in accountInfo: a personal
 * profile, a tip total and a token string. Each method first checks accountInfo and reports a
 * failure value right away when it is null, so accountInfo must be set before any call. Otherwise
 * it subscribes to the request and passes the outcome to a callback supplied by the caller.
 * getPersonalInfo also stores the fetched profile in personModel.
 */
package com.evrivex.order.login.model

import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.utils.RxUtil
import com.evrivex.order.utils.TimeUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.time.Instant

class ZBSPersonalInfoManger {


    var accountInfo: AccountInfo? = null
    var personModel: ZBSPersonalModel? = null
    fun getPersonalInfo(callBack: PersonalInfoCallback) {
        if (accountInfo == null) {
            callBack.onCallback(null)
            return
        }
        // If userId or shopId is null, the method returns without invoking the callback, so the
        // caller never receives a result.
        val userId = accountInfo?.userId ?: return
        val shopId = accountInfo?.shopId ?: return
        val observable = RequestModel.getInstance().getPersonalInfo(userId, shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ value ->
            if (value.code == 200) {
                personModel = value.data
                // Copies the account's userId onto the fetched model; if the response data is
                // null, personModel stays null and the callback receives null.
                accountInfo?.userId?.let { personModel?.setUserId(it) }
                callBack.onCallback(this.personModel)
            } else {
                personModel = null
                callBack.onCallback(null)
            }
        }, { throwable: Throwable? ->
            callBack.onCallback(null)
        })
    }

    fun getTipsWithOOAndGift( callback: ((Long) -> Unit)?) {
        if (accountInfo == null) {
            callback?.invoke(0)
            return
        }
        // Both ids are converted to Long; if either is missing, the method returns without
        // invoking the callback.
        val userId = accountInfo?.userId?.toLong() ?: return

        val shopId = accountInfo?.shopId?.toLong() ?: return

        // The request passes TimeUtils.getDayZero(0) as the start of the range and the current
        // epoch milliseconds as its end.
        val observable =  RequestModel.getInstance().getTipsWithOOAndGift(
            shopId, userId, TimeUtils.getDayZero(0),
            Instant.now().toEpochMilli()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { value ->
                if (value.isSuccess) {
                    callback?.invoke(value.data!!)
                }else{
                    callback?.invoke(0)
                }
            },
            { throwable: Throwable? ->
                callback?.invoke(0)
            }
        )
    }

    fun getQrcodeToken( callback: ((Boolean, String?, String?) -> Unit)? = null) {
        if (accountInfo == null) {
            callback?.invoke(false,"account is null", "")
            return
        }
        RequestModel.getInstance().getChangeHostToken(accountInfo?.shopId)
            .compose(RxUtil.applyIoSchedulers())
            .subscribe(object : Observer<Result<String>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    callback?.invoke(false, e.message, "")
                }

                override fun onNext(t: Result<String>) {
                    // Passes the result's success flag, message and data through unchanged; on
                    // error the message comes from the exception and the data is an empty string.
                    callback?.invoke(t.isSuccess, t.msg, t.data)
                }

                override fun onComplete() {
                }
            })
    }

    interface PersonalInfoCallback {
        fun onCallback(personModel: ZBSPersonalModel?)
    }


}
