/*
 * Keeps the member, points-redemption and coupon state for one payment and wraps the member-point
 * and coupon server calls around it. Each request is built as a string map, runs on
 * Schedulers.io() and is observed on the Android main thread, so every callback runs on the main
 * thread. Each subscription is added to one CompositeDisposable that onDestroy clears. Point
 * redeem, coupon lookup and coupon redeem store their results in the public current* fields, and
 * the remaining-points getters read them back. Money amounts are sent as whole hundredths: they
 * are multiplied by 100 and truncated to an Int.
 */
package com.evrivex.order.payment.mvp

import android.text.TextUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.PointsSettingBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.model.CouponInfoModel
import com.evrivex.order.payment.model.CouponRedeemModel
import com.evrivex.order.payment.model.MemberPointRedeemModel
import com.evrivex.order.utils.formatStr
import com.evrivex.order.utils.pointsFormat
import com.evrivex.common.utils.StringUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

class PaymentMemberManger {

    /**
     * Holds every request subscription so onDestroy can cancel all pending requests at once and
     * drop their callbacks.
     */
    private val disposables = CompositeDisposable()
    /**
     * Nothing in this class assigns this field; it is only read. The redeem, refund and
     * remaining-points paths do nothing, or return null, while it is null.
     */
    var currentMemberInfoModel: MerchantMemberBean? = null // 正在使用 会员信息
    /**
     * Set by memberPointRedeem. It is cleared on a non-200 code and kept on a transport error.
     * getRemainingPoints reads it.
     */
    var currentRedeemModel: MemberPointRedeemModel? = null // 正在使用 积分抵扣数据
    /**
     * Set only by a getCouponInfo response that carries data; a failed lookup leaves the previous
     * value in place.
     */
    var currentCouponInfoModel: CouponInfoModel? = null // 正在使用 coupon信息
    /**
     * Set only by a couponRedeem response that carries data; couponCancel does not reset it.
     */
    var currentCouponRedeemModel: CouponRedeemModel? = null // 正在使用 couponRedeem数据

    /**
     * Produces "name:points" from getRemainingPoints, or null when there is no member.
     */
    fun getMemberRemainingPointsFormat(order: OrderBean? = null): String? {
        if (currentMemberInfoModel != null) {
            val points = getRemainingPoints(order)
            if (points != null) {
                val nameText = StringUtils.toAbc(currentMemberInfoModel?.memberName).formatStr()
                return "${nameText}:${points.toString().pointsFormat()}"
            }
        }
        return null
    }

    fun getRemainingPointsFormat(order: OrderBean? = null): String? {
        if (currentMemberInfoModel != null) {
            val points = getRemainingPoints(order)
            if (points != null) {
                return points.toString().pointsFormat()
            }
        }
        return null
    }

    /**
     * Picks the points string and parses it. With no member it returns null. An empty totalPoints
     * gives 0. The server's remainingPoints is used only when it is non-empty and the order has a
     * positive memberDeductPrice. Example: totalPoints "500", remainingPoints "300" and
     * memberDeductPrice "2.50" give 300; with memberDeductPrice "0" or no order, the result is
     * 500.
     */
    fun getRemainingPoints(order: OrderBean? = null): BigDecimal? {
        if (currentMemberInfoModel != null) {
            // The order's deduct price goes through CommonUtil.checkNull with "0" as the fallback.
            // A non-numeric value makes the BigDecimal constructor throw.
            val isRedeemed = BigDecimal(CommonUtil.checkNull(order?.memberDeductPrice, "0")) > BigDecimal.ZERO
            var points: String? = "0"
            if (!TextUtils.isEmpty(currentMemberInfoModel?.totalPoints)) {
                if (!TextUtils.isEmpty(currentRedeemModel?.remainingPoints) && isRedeemed) {
                    points = currentRedeemModel?.remainingPoints
                } else {
                    points = currentMemberInfoModel?.totalPoints
                }
            }
            return BigDecimal(points)
        }
        return null
    }

    /**
     * Gets the point settings for the specified merchant
     */
    fun pointGetSetting(callback: ((e: Throwable?, data: PointsSettingBean?) -> Unit)?) {
        RequestModel.getInstance().pointGetSetting(CacheModel.getAccountInfo().shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Result<PointsSettingBean?>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(result: Result<PointsSettingBean?>) {
                // On a non-200 code, the callback fires with the message as the error and no
                // data.
                if (result.code != 200) {
                    callback?.invoke(Throwable(result.msg), null)
                    return
                }
                // update() is called on the data before it reaches the callback, so the callback
                // receives the updated bean.
                result.data?.update()
                callback?.invoke(null, result.data)
            }

            override fun onError(e: Throwable) {
                callback?.invoke(e, null)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 会员积分抵扣
     */
    fun memberPointRedeem(orderId: String?, amount: String, callBack: (msg: String?, e: Throwable?) -> Unit) {
        // Both guards return without calling callBack, so a caller waiting on the callback gets no
        // answer.
        if (currentMemberInfoModel == null) {
            return
        }
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        val data = HashMap<String, String>()
        data["userId"] = currentMemberInfoModel?.id.toString() ?: ""
        data["merchantId"] = CacheModel.getAccountInfo().shopId ?: ""
        // Converts the amount to hundredths. Example: "12.34" becomes "1234", and "12.345" becomes
        // "1234" because toInt drops the fraction. An amount that is not a number throws here,
        // before any request is sent.
        data["amount"] = BigDecimal(CommonUtil.checkNull(amount, "0")).multiply(BigDecimal("100")).toInt().toString()
        data["orderId"] = orderId ?: ""

        RequestModel.getInstance().memberPointRedeem(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Result<MemberPointRedeemModel?>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(result: Result<MemberPointRedeemModel?>) {
                // A non-200 code passes result.msg twice, as the message and as the Throwable
                // text, and clears any earlier redemption. A transport error passes a null message
                // and keeps the previous currentRedeemModel.
                if (result.code != 200) {
                    currentRedeemModel = null
                    callBack(result.msg, Throwable(result.msg))
                    return
                }
                currentRedeemModel = result.data
                callBack(null, null)
            }

            override fun onError(e: Throwable) {
                callBack(null, e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 会员积分订单退款
     */
    fun memberPointRefund(orderId: String?, points: String?, callBack: (e: Throwable?) -> Unit) {
        // The guards return silently with no callback. Otherwise the call goes to the
        // four-argument overload, with the current member's id as the userId.
        if (currentMemberInfoModel == null) {
            return
        }
        if (points == null) {
            return
        }
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        val data = HashMap<String, String>()
        data["userId"] = "" + currentMemberInfoModel?.id.toString() ?: ""
        data["merchantId"] = CacheModel.getAccountInfo().shopId ?: ""
        data["points"] = points
        data["operatorId"] = orderId!!

        val memberId = "" + currentMemberInfoModel?.id.toString() ?: ""
        memberPointRefund(orderId, points, memberId, callBack)
    }

    /**
     * Sends the refund for an explicit user id, without checking currentMemberInfoModel. The order
     * id is sent under the "operatorId" key.
     */
    fun memberPointRefund(orderId: String, points: String, userId: String, callBack: (e: Throwable?) -> Unit) {
        val data = HashMap<String, String>()
        data["userId"] = userId
        data["merchantId"] = CacheModel.getAccountInfo().shopId ?: ""
        data["points"] = points
        data["operatorId"] = orderId

        RequestModel.getInstance().memberPointRefund(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Result<Any?>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(result: Result<Any?>) {
                // 是否需要判断 错误
                if (result.code != 200) {
                    callBack(Throwable(result.msg))
                    return
                }
                callBack(null)
            }

            override fun onError(e: Throwable) {
                callBack(e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 会员积分订单赠送
     */
    fun memberPointEarn(orderId: String?, amount: String, memberCardId: String?) {
        // Runs fire-and-forget with no callback, and both the response and any error are ignored.
        // It sends nothing unless memberCardId is non-null, orderId is non-empty and amount is
        // greater than zero.
        if (memberCardId == null) {
            return
        }
        if (TextUtils.isEmpty(amount)) {
            return
        }
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        if (BigDecimal(CommonUtil.checkNull(amount, "0")) > BigDecimal.ZERO) {

            val data = HashMap<String, String>()
            // The user is the passed memberCardId, not currentMemberInfoModel, so this works
            // without a loaded member.
            data["userId"] = memberCardId
            data["merchantId"] = CacheModel.getAccountInfo().shopId ?: ""
            data["amount"] = BigDecimal(amount).multiply(BigDecimal("100")).toInt().toString()
            data["orderId"] = orderId ?: ""

            RequestModel.getInstance().orderPointEarn(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Result<Any?>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(result: Result<Any?>) {

                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
        }
    }

    /**
     * 退款会员积分 赠送
     */
    fun memberPointRefundOfAmount(orderId: String?, memberCardId: String, amount: String) {
        // Only orderId is checked. amount must be a numeric string, because an empty or
        // non-numeric value throws when it is converted below. There is no positive-amount check
        // here, unlike in memberPointEarn.
        if (TextUtils.isEmpty(orderId)) {
            return
        }

        val data = HashMap<String, String>()
        data["userId"] = memberCardId
        data["merchantId"] = CacheModel.getAccountInfo().shopId ?: ""
        data["amount"] = BigDecimal(amount).multiply(BigDecimal("100")).toInt().toString()
        data["orderId"] = orderId ?: ""

        RequestModel.getInstance().memberPointRefundOfAmount(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Result<Any?>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            // The outcome is ignored: a success, a non-200 code and a transport error all go
            // unreported.
            override fun onNext(result: Result<Any?>) {

            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 查询coupon
     */
    fun getCouponInfo(couponCode: String, callBack: (e: Throwable?) -> Unit) {
        // A blank shop id is sent as an empty string.
        RequestModel.getInstance().getCouponInfo(couponCode, CacheModel.getAccountInfo().shopId ?: "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Result<CouponInfoModel?>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(result: Result<CouponInfoModel?>) {
                // Success is decided by whether data is present, not by result.code. A response
                // with data counts as success even with a non-200 code.
                if (result.data != null) {
                    currentCouponInfoModel = result.data
                    callBack(null)
                } else {
                    callBack(Throwable(result.msg))
                }
            }

            override fun onError(e: Throwable) {
                callBack(e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * coupon核销
     */
    fun couponRedeem(
        memberCardId: String?,
        couponCode: String,
        mealAndModifierAmount: String,
        orderId: String,
        platformType: String,
        callBack: (e: Throwable?) -> Unit
    ) {
        val data = HashMap<String, String>()
        data["userId"] = "" + currentMemberInfoModel?.id.toString() ?: ""
        data["merchantId"] = CacheModel.getAccountInfo().shopId ?: ""
        // mealAndModifierAmount is scaled to hundredths in the same way, for example "8.50"
        // becomes "850", and it must be numeric.
        data["mealAndModifierAmount"] = BigDecimal(mealAndModifierAmount).multiply(BigDecimal("100")).toInt().toString()
        data["orderId"] = orderId
        data["platformType"] = platformType
        data["couponCode"] = couponCode
        // This overwrites the userId set above. The value sent is memberCardId, or an empty string
        // when it is null.
        data["userId"] = memberCardId ?: ""
        RequestModel.getInstance().couponRedeem(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Result<CouponRedeemModel?>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(result: Result<CouponRedeemModel?>) {
                // As in getCouponInfo, only the presence of data decides success. On failure, the
                // previous currentCouponRedeemModel is kept.
                if (result.data != null) {
                    currentCouponRedeemModel = result.data
                    callBack(null)
                } else {
                    callBack(Throwable(result.msg))
                }
            }

            override fun onError(e: Throwable) {
                callBack(e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 取消 coupon 核销
     */
    fun couponCancel(orderId: String, platformType: String, callBack: (e: Throwable?) -> Unit) {
        val data = HashMap<String, String>()
        // The cancel is keyed only by order and platform, with no coupon code or user.
        data["orderId"] = orderId
        data["platformType"] = platformType

        RequestModel.getInstance().couponCancel(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Result<Any?>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(result: Result<Any?>) {
                // A delivered result with a 200 code counts as success. A non-200 code or a
                // transport error reaches callBack with a Throwable.
                if (result.code != 200) {
                    callBack(Throwable(result.msg))
                    return
                }
                // The stored coupon fields are not changed here on either path.
                callBack(null)
            }

            override fun onError(e: Throwable) {
                callBack(e)
            }

            override fun onComplete() {
            }
        })
    }

    fun onDestroy() {
        // clear() disposes every pending request so no callback fires afterwards. The container
        // stays usable, so later calls on the same instance can still subscribe.
        disposables.clear()
    }
}
