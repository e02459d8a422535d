/*
 * Implements the attendance model by turning backend calls into callbacks, covering break rules,
 * break and clock in/out, clock time, statistics, account lookups, PIN sign-in, PIN length,
 * QR-code URL, open-order count and app lookup. Most methods build an RxJava Observable from
 * RequestModel, run it on the io scheduler and deliver results on the Android main thread. The
 * others go through SendToContentServer with a NetCallback. Most methods read the shop id from
 * CacheModel's cached account info when called, so that info must already be cached. Each callback
 * is nullable, and with a null callback every result is silently dropped.
 */
package com.evrivex.order.attendance.mvp

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.attendance.AttendanceContract.AttendanceModel
import com.evrivex.order.attendance.bean.AttendanceStatisticsBean
import com.evrivex.order.attendance.bean.BreakInOutBean
import com.evrivex.order.attendance.bean.BreakRequestBean
import com.evrivex.order.attendance.bean.BreakRuleBean
import com.evrivex.order.attendance.bean.ClockInOutBean
import com.evrivex.order.attendance.bean.ClockQueryBean
import com.evrivex.order.attendance.bean.ClockRequestBean
import com.evrivex.order.attendance.bean.ClockTimeBean
import com.evrivex.order.attendance.bean.MerchantAccountBean
import com.evrivex.order.attendance.bean.MerchantAccountPinCodeBean
import com.evrivex.order.base.BaseModel.Callback
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.login.model.AppVersionDataListModel
import com.evrivex.order.login.model.AppVersonDataListModelItem
import com.evrivex.order.mvp.model.CacheModel

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * Implements AttendanceContract.AttendanceModel and keeps no fields of its own, so every call is
 * independent and results arrive only through the callback passed in.
 */
class AttendanceModelImpl : AttendanceModel {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first thread to read instance creates it,
         * and every caller then shares that one object.
         */
        val instance: AttendanceModelImpl by lazy { AttendanceModelImpl() }
    }

    override fun breakGetRules(
        accountId: Long,
        clockInDate: Long,
        callback: Callback<List<BreakRuleBean>>?
    ) {
        // The shop id is converted with toLong() because the request takes a Long, and clockInDate
        // is passed through unchanged.
        RequestModel.getInstance()
            .breakGetRules(CacheModel.getAccountInfo().shopId.toLong(), accountId, clockInDate)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Result<Any>> {
                override fun onSubscribe(d: Disposable) {

                }

                // The response data is typed Any, so success needs three things: code 200, data
                // present, and data not a bare String. A 200 carrying a String or null falls
                // through to onFailure with the server code and message.
                override fun onNext(result: Result<Any>) {
                    if (result.code == 200) {
                        if (result.data != null && result.data !is String) {
                            try {
                                // The untyped data is serialized back to JSON and the
                                // userBreakInfoListVOS array is pulled out of it. For example,
                                // {"userBreakInfoListVOS":[{...},{...}]} gives a two-element list
                                // of BreakRuleBean.
                                val userBreakInfoListVOS = JSONObject(GsonUtil.jsonToString(result.data))
                                    .getJSONArray("userBreakInfoListVOS")
                                val breakRuleBeans = GsonUtil.fromJsonList<BreakRuleBean>(userBreakInfoListVOS.toString(), BreakRuleBean::class.java)
                                callback?.onSuccess(breakRuleBeans)
                                return
                            } catch (e: Throwable) {
                                // Parse problems, such as a missing userBreakInfoListVOS key, make
                                // getJSONArray throw. They are reported as onFailure with code 0
                                // rather than onError, so callers can tell them from server codes.
                                callback?.onFailure(0, e.message)
                                return
                            }
                        }
                        callback?.onFailure(result.code, result.msg)
                        return
                    }
                    callback?.onFailure(result.code, result.msg)
                }

                // Network or stream errors go to onError with only the message. Under RxJava rules
                // onComplete does not follow an error, so callback.onComplete never fires in that
                // case.
                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }
            })
    }

    /**
     * breakInId is nullable and is passed through to the request as is.
     */
    override fun breakInOrOut(
        accountId: Long,
        inOrOut: Int,
        clockInId: Long,
        breakId: Long,
        breakInId: Long?,
        callback: Callback<BreakInOutBean>?
    ) {
        // BreakRequestBean receives inOrOut as its last argument, after breakInId, which is not
        // the order of this method's parameters, so keep that order if the bean changes.
        RequestModel.getInstance()
            .breakInOut(
                BreakRequestBean(
                    CacheModel.getAccountInfo().shopId.toLong(),
                    accountId, clockInId, breakId, breakInId, inOrOut
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Result<Any>> {
                override fun onSubscribe(d: Disposable) {

                }

                // Uses the same decision as breakGetRules, but the whole data object is mapped to
                // a single BreakInOutBean.
                override fun onNext(result: Result<Any>) {
                    if (result.code == 200) {
                        if (result.data != null && result.data !is String) {
                            try {
                                // The parsed result can be null if Gson yields nothing, and
                                // onSuccess then receives null.
                                val instance = GsonUtil.fromJson(GsonUtil.jsonToString(result.data), BreakInOutBean::class.java)
                                result.data?.let {_->
                                    callback?.onSuccess(instance)
                                }
                                return
                            } catch (e: Throwable) {
                                // A Gson or serialization exception becomes onFailure with code 0
                                // and the exception message.
                                callback?.onFailure(0, e.message)
                                return
                            }
                        }
                        callback?.onFailure(result.code, result.msg)
                        return
                    }
                    callback?.onFailure(result.code, result.msg)
                }

                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }
            })
    }

    /**
     * clockInId may be null, as the type allows. isForceClockOut and rTip are forwarded into
     * ClockRequestBean unchanged.
     */
    override fun clockInOrOut(
        accountId: Long,
        inOrOut: Int,
        clockInId: Long?,
        isForceClockOut: Int,
        rTip: Long,
        callback: Callback<ClockInOutBean>?
    ) {
        RequestModel.getInstance()
            .clockInOut(
                ClockRequestBean(
                    CacheModel.getAccountInfo().shopId.toLong(),
                    accountId, clockInId, inOrOut, isForceClockOut, rTip
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Result<Any>> {
                override fun onSubscribe(d: Disposable) {

                }

                // Codes 1000 and 1001 are handled separately from the generic failure branch
                // because their text is carried in data rather than msg.
                override fun onNext(result: Result<Any>) {
                    when (result.code) {
                        200 -> {
                            if (result.data != null && result.data !is String) {
                                try {
                                    // On code 200 with object data, that data is re-serialized and
                                    // read as a ClockInOutBean.
                                    val instance = GsonUtil.fromJson(GsonUtil.jsonToString(result.data), ClockInOutBean::class.java)
                                    result.data?.let {_->
                                        callback?.onSuccess(instance)
                                    }
                                    return
                                } catch (e: Throwable) {
                                    callback?.onFailure(0, e.message)
                                    return
                                }
                            }
                            // This branch is reached only for code 200 with null or String data.
                            // It reports the server code and msg, then exits through the end of
                            // the when.
                            callback?.onFailure(result.code, result.msg)
                        }
                        1000 -> {
                            // data.toString() on a null data gives the text "null", so the
                            // callback then receives "null" as its message.
                            callback?.onFailure(result.code, result.data.toString())
                            return
                        }
                        1001 -> {
                            callback?.onFailure(result.code, result.data.toString())
                            return
                        }
                        else -> callback?.onFailure(result.code, result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }
            })
    }

    /**
     * This call and the typed ones after it rely on Result.isSuccess rather than checking code 200
     * directly. They pass result.data through as is, which may be null.
     */
    override fun clockGet(accountId: Long, callback: Callback<ClockTimeBean>?) {
        RequestModel.getInstance()
            .clockGet(CacheModel.getAccountInfo().shopId.toLong(), accountId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Result<ClockTimeBean>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: Result<ClockTimeBean>) {
                    if (result.isSuccess) {
                        callback?.onSuccess(result.data)
                    } else {
                        callback?.onFailure(result.code, result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }

            })
    }

    /**
     * The last two ClockQueryBean fields are left null, so the query is built from only the shop
     * id and account id.
     */
    override fun clockStatistics(accountId: Long, callback: Callback<List<AttendanceStatisticsBean>>?) {
        RequestModel.getInstance()
            .clockList(
                ClockQueryBean(
                    CacheModel.getAccountInfo().shopId.toLong(),
                    accountId, null, null
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Result<List<AttendanceStatisticsBean>>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: Result<List<AttendanceStatisticsBean>>) {
                    if (result.isSuccess) {
                        callback?.onSuccess(result.data)
                    } else {
                        callback?.onFailure(result.code, result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }
            })
    }

    /**
     * Fetches account details for the cached shop and the given account, using the same success
     * and failure mapping as clockGet.
     */
    override fun accountGet(accountId: Long, callback: Callback<MerchantAccountBean>?) {
        RequestModel.getInstance()
            .accountDetail(CacheModel.getAccountInfo().shopId.toLong(), accountId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Result<MerchantAccountBean>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: Result<MerchantAccountBean>) {
                    if (result.isSuccess) {
                        callback?.onSuccess(result.data)
                    } else {
                        callback?.onFailure(result.code, result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }

            })
    }

    /**
     * This path skips RequestModel and the shop id. It calls checkPinCode with a null first
     * argument and the account id as a string.
     */
    override fun accountGetForLocalServer(
        accountId: Long,
        callback: Callback<ShopUserEntity>?
    ) {
        SendToContentServer.checkPinCode(null, accountId.toString(), object : NetCallback<ResponseProtocol<ShopUserEntity?>> {
            override fun onResult(data: ResponseProtocol<ShopUserEntity?>?) {
                // For this server, success is code 1, not 200. A null response becomes
                // onFailure(-1, null).
                if (data != null && data.code == 1) {
                    callback?.onSuccess(data.data)
                } else {
                    callback?.onFailure(data?.code ?: -1, data?.msg)
                }
            }

            override fun onFail(e: Throwable?) {
                // Transport failures here go to onFailure with code -1 and a default "Error" text,
                // not to onError as in the Rx-based methods.
                callback?.onFailure(-1, e?.message ?: "Error")
            }

            override fun onComplete() {
                callback?.onComplete()
            }

        })
    }

    /**
     * Sends the entered PIN together with the cached shop id. The typed result is mapped to
     * onSuccess or onFailure by isSuccess.
     */
    override fun pinSignin(pinCode: String, callback: Callback<MerchantAccountPinCodeBean>?) {
        RequestModel.getInstance()
            .pinLogin(CacheModel.getAccountInfo().shopId.toLong(), pinCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Result<MerchantAccountPinCodeBean>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: Result<MerchantAccountPinCodeBean>) {
                    if (result.isSuccess) {
                        callback?.onSuccess(result.data)
                    } else {
                        callback?.onFailure(result.code, result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }

            })
    }

    /**
     * Asks the backend for the PIN length configured for the cached shop and passes the returned
     * Int on unchanged.
     */
    override fun pinLength(callback: Callback<Int>?) {
        RequestModel.getInstance()
            .pinLength(CacheModel.getAccountInfo().shopId.toLong())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<Int>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: Result<Int>) {
                    if (result.isSuccess) {
                        callback?.onSuccess(result.data)
                    } else {
                        callback?.onFailure(result.code, result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }
            })
    }

    override fun qrcodeTokenGet(callback: Callback<String>?) {
        // The shop id is passed to getChangeHostToken without conversion, and it is reused below
        // as the merchantId parameter.
        val shopId = CacheModel.getAccountInfo().shopId
        RequestModel.getInstance()
            .getChangeHostToken(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<String>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: Result<String>) {
                    if (result.isSuccess) {
                        // Builds the clock page URL from H5_URL_CLOCK and the shop id, and appends
                        // the token only when one was returned. For example, shop id 12 and token
                        // "abc" give H5_URL_CLOCK?merchantId=12&token=abc, and a null token gives
                        // H5_URL_CLOCK?merchantId=12.
                        var h5Url = ApiConstants.H5_URL_CLOCK + "?merchantId=$shopId"
                        result.data?.let {_->
                            h5Url += ("&token=" + result.data)
                        }
                        callback?.onSuccess(h5Url)
                    } else {
                        callback?.onFailure(result.code, result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }

            })
    }

    /**
     * The fixed arguments to getOrderCount are passed as written, with userId as a string.
     */
    override fun orderUncompletionCount(userId: Long, callback: Callback<Int>?) {
        SendToContentServer.getOrderCount(
            userId.toString(), "4", "", "",
            "0,2", 0, 0, object : NetCallback<ResponseProtocol<Int>?> {
                override fun onResult(data: ResponseProtocol<Int>?) {
                    // A null response or a null count is reported as 0.
                    callback?.onSuccess(data?.data ?: 0)
                }

                override fun onFail(e: Throwable?) {
                    // A failed request is also reported as onSuccess(0), so callers cannot tell a
                    // failure from a real count of zero.
                    callback?.onSuccess(0)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }

            }
        )
    }

    /**
     * The "6" argument to getApps is fixed and cannot be changed by callers.
     */
    override fun appFrontManager(callback: Callback<AppVersonDataListModelItem?>?) {
        RequestModel.getInstance()
            .getApps("6")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<AppVersionDataListModel?>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Result<AppVersionDataListModel?>) {
                    if (t.isSuccess) {
                        // Only the first item of the returned list is delivered. An empty or null
                        // list gives onSuccess(null), which the nullable callback type allows.
                        callback?.onSuccess(t.data?.firstOrNull())
                    } else {
                        callback?.onFailure(t.code, t.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    callback?.onError(e.message)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }

            })
    }
}
