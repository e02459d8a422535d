/*
 * Wraps the member-card network calls. Each method fills its request from the shop id in
 * CacheModel's cached account info, runs a RequestModel call on the io scheduler and reports the
 * outcome on the Android main thread through a callback that may be null. The first two methods
 * use HttpCallback and judge success with isSuccess(). The rest treat code 200 as success and
 * invoke lambdas that take the error first, or a success flag first. No method keeps the
 * Disposable, so callers have no handle to stop a request once it starts.
 */
package com.evrivex.order.member.model

import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.NewMemberCoupon
import com.evrivex.order.bean.PointsSettingBean
import com.evrivex.order.http.HttpCallback
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.member.bean.MemberRegBean
import com.evrivex.order.mvp.model.CacheModel
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedHashMap

/**
 * Holds no state. Every method reads the account info again at call time, so a shop change takes
 * effect on the next call.
 */
class MemberCardRepository {
    fun createMemberCard(member: MemberRegBean, callback: HttpCallback<Boolean>?) {
        // The shop id is converted before the request is built. A non-numeric id throws here to
        // the caller, and the callback is never reached.
        member.merchantId = CacheModel.getAccountInfo().shopId.toLong()
        RequestModel.getInstance().memberReg(member).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<Boolean>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Result<Boolean>) {
                        // Only the success flag matters here. Any payload in the result is
                        // dropped, and the callback always gets true.
                        if (t.isSuccess()) {
                            callback?.onSuccess(true)
                        } else {
                            // A server-side rejection is passed on as a Throwable that carries the
                            // server message. This keeps it apart from transport failures, which
                            // arrive in onError.
                            callback?.onError(Throwable(t.msg))
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Network and parsing failures are passed to the callback unchanged.
                        callback?.onError(e)
                    }
                })
    }

    fun getMemberInfo(mobile: String, callback: HttpCallback<MerchantMemberBean>?) {
        // A null shop id falls back to an empty string, so the lookup is still sent rather than
        // failing locally.
        RequestModel.getInstance()
                .memberGetInfoByMobile(CacheModel.getAccountInfo().shopId ?: "", mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<MerchantMemberBean>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Result<MerchantMemberBean>) {
                        if (t.isSuccess()) {
                            // On success the payload is passed on as it is, without a null check.
                            callback?.onSuccess(t.data)
                        } else {
                            callback?.onError(Throwable(t.msg))
                        }
                    }

                    override fun onError(e: Throwable) {
                        callback?.onError(e)
                    }
                })
    }

    fun getPointsSetting(callback: ((Throwable?, PointsSettingBean?) -> Unit)?) {
        // With no account info the method returns silently. A caller waiting on the callback gets
        // no answer at all.
        if(CacheModel.getAccountInfo() == null) return

        RequestModel.getInstance()
                .pointGetSetting(CacheModel.getAccountInfo().shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<PointsSettingBean>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Result<PointsSettingBean>) {
                        // Success here means code 200, not isSuccess(). Any other code, including
                        // other 2xx values, counts as an error.
                        if (t.code != 200) {
                            callback?.invoke(Throwable(t.msg), null)
                        }
                        else {
                            // The error slot is null on success, so callers can branch on the
                            // first argument alone.
                            callback?.invoke(null, t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        callback?.invoke(e, null)
                    }
                })
    }

    fun getNewMemberCoupon(callback: ((Throwable?, List<NewMemberCoupon>?) -> Unit)?) {
        // Uses the same silent guard as getPointsSetting: without account info the callback is
        // never invoked.
        if(CacheModel.getAccountInfo() == null) return

        RequestModel.getInstance()
                .getNewMemberCoupon(CacheModel.getAccountInfo().shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<List<NewMemberCoupon>>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Result<List<NewMemberCoupon>>) {
                        // Any code other than 200 is reported with the server message and a null
                        // list.
                        if (t.code != 200) {
                            callback?.invoke(Throwable(t.msg), null)
                        }
                        else {
                            // The list may still be null or empty even with code 200.
                            callback?.invoke(null, t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        callback?.invoke(e, null)
                    }
                })
    }

    fun getCardBindMemberInfo(
            cardType: String,
            cardLastNum: String,
            callback: ((Boolean, Throwable?, MerchantMemberBean?) -> Unit)?) {
        // LinkedHashMap keeps insertion order, so the parameters go out in the order they are put.
        // Values are Any? because the shop id is stored without a null check.
        val map = LinkedHashMap<String, Any?>()
        map["cardLastNum"] = cardLastNum
        map["cardType"] = cardType
        map["merchantId"] = CacheModel.getAccountInfo().shopId

        RequestModel.getInstance()
                .getCardBindMemberInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<MerchantMemberBean>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Result<MerchantMemberBean>) {
                        // The try also wraps the callback calls. If the callback throws on the
                        // success path, the catch invokes it a second time with false.
                        try {
                            if (t.code != 200) {
                                // When the server sent a message, it becomes the error, and return
                                // leaves onNext so the fallback below is skipped.
                                t.msg?.let {
                                    callback?.invoke(false, Throwable(t.msg), null)
                                    return
                                }
                                // A failure code with a null message is still reported as an
                                // error, using a fixed text.
                                callback?.invoke(false, Throwable("Server reuslt mepty"), null)
                            }
                            else {
                                callback?.invoke(true, null, t.data)
                            }
                        }
                        catch (ex : Exception) {
                            // The caught exception is wrapped as the cause of a new Throwable
                            // rather than passed on directly.
                            callback?.invoke(false, Throwable(ex), null)
                        }

                    }

                    override fun onError(e: Throwable) {
                        callback?.invoke(false, e, null)
                    }
                })
    }

    fun registerMemberAndBindCard(
            cardType: String,
            cardLastNum: String,
            mobile: String,
            orderId: String,
            bindingEnable: Int,
            amount: String?,
            callback: ((Boolean, Throwable?, MerchantMemberBean?) -> Unit)?) {
        // The values are non-null Any, so the shop id must not be null when it is stored here.
        val map = LinkedHashMap<String, Any>()
        map["cardLastNum"] = cardLastNum
        map["cardType"] = cardType
        map["merchantId"] = CacheModel.getAccountInfo().shopId
        map["mobile"] = mobile
        map["orderId"] = orderId
        map["bindingEnable"] = bindingEnable
        // The amount key is sent only when amount is given. Parsing is integer-only: "12" becomes
        // 12, while "12.50" throws NumberFormatException before any request is sent.
        amount?.let { map["amount"] = amount.toInt() }

        RequestModel.getInstance()
                .registerMemberAndBindCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<MerchantMemberBean>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Result<MerchantMemberBean>) {
                        if (t.code != 200) {
                            // When the server gave a message, the callback gets it as the error,
                            // and return skips the null-error call below.
                            t.msg?.let {
                                callback?.invoke(false, Throwable(t.msg), null)
                                return
                            }
                            // A failure without a message gives false with a null Throwable. This
                            // differs from getCardBindMemberInfo, so callers must accept a null
                            // error on failure.
                            callback?.invoke(false, null, null)
                        }
                        else {
                            callback?.invoke(true, null, t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        callback?.invoke(false, e, null)
                    }
                })
    }

    fun vipBind(
            cardType: String,
            cardLastNum: String,
            mobile: String,
            orderId: String,
            bindingEnable: Int,
            amount: String?,
            userId : String,
            callback: ((Boolean, Throwable?, MerchantMemberBean?) -> Unit)?) {

        // Builds the same parameters as registerMemberAndBindCard, plus userId. Here, however, the
        // merchant id is sent as an Int rather than as the cached value.
        val map = LinkedHashMap<String, Any>()
        map["cardLastNum"] = cardLastNum
        map["cardType"] = cardType
        // The Int conversion throws to the caller if the shop id is not numeric or does not fit in
        // an Int.
        map["merchantId"] = CacheModel.getAccountInfo().shopId.toInt()
        map["mobile"] = mobile
        map["orderId"] = orderId
        map["bindingEnable"] = bindingEnable
        amount?.let { map["amount"] = amount.toInt() }
        // userId is put last, after the optional amount, so it keeps its final position in the
        // ordered map.
        map["userId"] = userId

        RequestModel.getInstance()
                .vipBind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<MerchantMemberBean>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Result<MerchantMemberBean>) {
                        // Uses the same result rules as registerMemberAndBindCard. Success needs
                        // code 200, and a failure without a message reports a null error.
                        if (t.code != 200) {
                            t.msg?.let {
                                callback?.invoke(false, Throwable(t.msg), null)
                                return
                            }
                            callback?.invoke(false, null, null)
                        }
                        else {
                            callback?.invoke(true, null, t.data)
                        }
                    }

                    // Transport errors always set the flag to false and the member to null.
                    override fun onError(e: Throwable) {
                        callback?.invoke(false, e, null)
                    }
                })
    }

}
