/*
 * Sends card payment, tip adjustment, batch, void/refund and order-status requests to a remote
 * payment service, and turns each response into a callback result. Most methods follow the same
 * path. They record the request on a PayInfoLogDataExt or batch log and show a loading indicator.
 * They then run the Retrofit call on the IO scheduler and deliver the result on the main thread. A
 * non-success response envelope becomes an HttpException.HttpError, so server rejections and
 * transport errors both end in onFailed. handleSuccess, handleFailed and buildCardResult then
 * build the (isSuccess, errorCode, message, CardResultBean) callback, where "000" means success
 * and "004" means failure or an unresolved state. Across the methods, transStatus "2" is treated
 * as approved, "1" as failed, and any other value as still undetermined.
 */
package com.evrivex.order.utils.payment.cardpoint.api

import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.http.ReqBean
import com.evrivex.order.http.RetrofitWrapper
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.transfer.http.error.HttpException
import com.evrivex.order.online.control.transfer.http.response.DataCallback
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.QueryPayResult
import com.evrivex.order.utils.payment.TransactionIdGenerator
import com.evrivex.order.utils.payment.cardpoint.bean.CardPointPayEmvDTO
import com.evrivex.order.utils.payment.cardpoint.bean.PaymentResultData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Keeps no per-request state apart from the lazily created service, so one instance can issue
 * several requests; results reach callers only through the lambdas passed in, on the main thread.
 */
class PaymentRequestModel {


    /**
     * Created on first use, so building the model does no network setup; the application from
     * AppManager must be available by the time the first request is made.
     */
    private val apiService: PaymentApiService by lazy {
        RetrofitWrapper.getInstance(AppManager.getApplication()).getNetService(PaymentApiService::class.java)
    }

    /**
     * 发起支付请求
     */
    fun pay(
        requestBody: CardPointPayEmvDTO,
        payInfoLogDataExt: PayInfoLogDataExt?,
        callBack: (isSuccess: Boolean, errorCode: String?, resultMsg: String?, data: CardResultBean?) -> Unit,
    ) {
        // The body is serialized into the log before sending, so the log holds it even if the call
        // fails; with a null log object the request is still sent, just unrecorded.
        payInfoLogDataExt?.requestContent = GsonUtil.jsonToString(requestBody)
        payInfoLogDataExt?.note = payInfoLogDataExt?.note + "发起IDTECH支付请求;"
        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        // Every DataCallback branch below calls hideNormalLoading, so the indicator is dismissed
        // whichever way the request ends.
        showNormalLoading()
        val dataCallback = object : DataCallback<PaymentResultData?> {
            override fun onSuccess(data: PaymentResultData?) {
                hideNormalLoading()
                // The card result is built before handleSuccess checks transStatus, so a declined
                // payment still hands its card details back to the caller.
                handleSuccess(payInfoLogDataExt, data, callBack, buildCardResult(data, CardOperationTypeEnum.PAYMENT))
            }

            override fun onFailed(t: Throwable) {
                hideNormalLoading()
                handleFailed(payInfoLogDataExt, callBack, t)
            }
        }
        // The request runs on the IO scheduler and results are observed on the main thread, which
        // the loading calls and callers' UI work rely on.
        apiService.pay(requestBody).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    dataCallback.onSuccess(result.data)
                } else {
                    // The server code and message travel inside HttpError so handleFailed can
                    // write the code into the log note.
                    dataCallback.onFailed(HttpException.HttpError(result.code, result.msg))
                }
            }, { dataCallback.onFailed(it) })
    }


    /**
     * Sends the new tip with the original order id; success reports "000" with no CardResultBean,
     * and a fresh log object is created from origTransId because callers pass none.
     */
    fun adjustTip(tipAmount: Long, origTransId: String, callBack: (isSuccess: Boolean, errorCode: String?, resultMsg: String?, data: CardResultBean?) -> Unit) {
        val params = ReqBean()
        params.params.put("tip", tipAmount.toInt())
        params.params.put("orderId", origTransId)
        val payInfoLogDataExt = PayInfoLogDataExt.newTransPayInfoLogDataExt(origTransId)
        payInfoLogDataExt.requestContent = GsonUtil.jsonToString(params)
        payInfoLogDataExt.note = payInfoLogDataExt.note + "发起IDTECH调小费请求;"
        payInfoLogDataExt.upload(LogScene.PAY_PROCESSING)
        showNormalLoading()
        val dataCallback = object : DataCallback<PaymentResultData?> {
            override fun onSuccess(data: PaymentResultData?) {
                hideNormalLoading()
                // Response data is ignored here, so callers cannot read adjusted amounts from this
                // callback.
                callBack(true, "000", "success", null)
            }

            override fun onFailed(t: Throwable) {
                hideNormalLoading()
                handleFailed(payInfoLogDataExt, callBack, t)
            }
        }
        apiService.adjustTip(params.addUserParam()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    dataCallback.onSuccess(result.data)
                } else {
                    dataCallback.onFailed(HttpException.HttpError(result.code, result.msg))
                }
            }, { dataCallback.onFailed(it) })
    }

    /**
     * Batch requests carry no PayInfoLogDataExt; progress is logged through LogReportManger as
     * start, success and fail scenes, each outcome carrying the elapsed time.
     */
    fun batch(callBack: (isSuccess: Boolean, errorCode: String?, resultMsg: String?, data: CardResultBean?) -> Unit) {
        val params = ReqBean()
        showNormalLoading()
        // Taken before the request starts, so both outcome logs measure the whole round trip,
        // main-thread delivery included.
        val startTime = System.currentTimeMillis()
        LogReportManger.uploadLog(
            UploadLogEntity.BatchLog(
                LogScene.BATCH_START
            )
        )
        val dataCallback = object : DataCallback<PaymentResultData?> {
            override fun onSuccess(data: PaymentResultData?) {
                hideNormalLoading()
                LogReportManger.uploadLog(
                    UploadLogEntity.BatchLog(
                        LogScene.BATCH_SUCCESS,
                        BatchOperationRecord(
                            System.currentTimeMillis(),
                            null,
                            System.currentTimeMillis() - startTime,
                            null,
                            null,
                            data
                        )
                    )
                )
                // Like adjustTip, success returns no card result; the response data only goes into
                // the success log record.
                callBack(true, "000", "success", null)
            }

            override fun onFailed(t: Throwable) {
                hideNormalLoading()
                LogReportManger.uploadLog(
                    UploadLogEntity.BatchLog(
                        LogScene.BATCH_FAIL,
                        BatchOperationRecord(
                            System.currentTimeMillis(),
                            null,
                            System.currentTimeMillis() - startTime,
                            null,
                            null
                        )
                    )
                )
                // A null log object means handleFailed only builds the error code and message; the
                // failure is recorded solely by the BATCH_FAIL entry above.
                handleFailed(null, callBack, t)
            }
        }
        apiService.batch(params.addUserParam()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    dataCallback.onSuccess(result.data)
                } else {
                    dataCallback.onFailed(HttpException.HttpError(result.code, result.msg))
                }
            }, { dataCallback.onFailed(it) })
    }


    /**
     * A non-null amount makes this a refund, otherwise a void; tipAmount is sent as given in both
     * cases.
     */
    fun voidRefund(
        origTransId: String?,
        amount: Long?,
        tipAmount: Long?,
        callBack: (isSuccess: Boolean, errorCode: String?, resultMsg: String?, data: CardResultBean?) -> Unit
    ) {
        val isRefund = amount != null
        // A new id is generated on every call, so a retried void or refund goes out with a
        // different voidId.
        val voidId = TransactionIdGenerator.generateTransactionId(AppManager.getAppContext())
        val params = ReqBean()
        params.params.put("voidId", voidId)
        params.params.put("amount", amount)
        params.params.put("orderId", origTransId)
        params.params.put("tip", tipAmount)
        // For example, voidRefund("A1", 500, null, cb) sends type 2 and reports REFUND, while
        // voidRefund("A1", null, null, cb) sends type 1 and reports VOID.
        params.params.put("type", if (isRefund) 2 else 1)
        val payInfoLogDataExt = PayInfoLogDataExt.newTransPayInfoLogDataExt(origTransId)
        payInfoLogDataExt.requestContent = GsonUtil.jsonToString(params)
        payInfoLogDataExt.note = payInfoLogDataExt.note + "发起IDTECH voidRefund请求;"
        payInfoLogDataExt.upload(LogScene.PAY_PROCESSING)
        showNormalLoading()
        val dataCallback = object : DataCallback<PaymentResultData?> {
            override fun onSuccess(data: PaymentResultData?) {
                hideNormalLoading()
                handleSuccess(
                    payInfoLogDataExt,
                    data,
                    callBack,
                    buildCardResult(data, if (isRefund) CardOperationTypeEnum.REFUND else CardOperationTypeEnum.VOID)
                )
            }

            override fun onFailed(t: Throwable) {
                hideNormalLoading()
                handleFailed(payInfoLogDataExt, callBack, t)
            }
        }
        apiService.voidRefund(params.addUserParam()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    dataCallback.onSuccess(result.data)
                } else {
                    dataCallback.onFailed(HttpException.HttpError(result.code, result.msg))
                }
            }, { dataCallback.onFailed(it) })
    }


    /**
     * Resolves a transaction whose outcome was unknown, without a loading indicator. removeErroMap
     * runs only for a final answer. When the server returns no transaction, nextAction runs
     * instead and callBack is not invoked at all.
     */
    fun queryOrder(
        origTransId: String,
        nextAction: () -> Unit,
        removeErroMap: () -> Unit,
        errorTransKey: String,
        payInfoLogDataExt: PayInfoLogDataExt?,
        callBack: (isSuccess: Boolean, errorCode: String?, resultMsg: String?, data: CardResultBean?) -> Unit,
    ) {
        val dataCallback = object : DataCallback<PaymentResultData?> {
            override fun onSuccess(data: PaymentResultData?) {
                // Null data on a successful response means the transaction does not exist; the
                // entry is dropped and the caller's next step takes over.
                if (data == null) {
                    payInfoLogDataExt?.note = payInfoLogDataExt?.note + "查询成功但是交易不存在移除支付id:$errorTransKey;"
                    nextAction()
                    removeErroMap()
                } else if (data.transStatus == "2") {
                    payInfoLogDataExt?.note = payInfoLogDataExt?.note + "查询支付成功移除支付id:$errorTransKey;"
                    LogReport.i(
                        LogModuleEnum.PAY.descriptionZh,
                        LogModuleEnum.PAY.descriptionEn,
                        "idTech支付兜底成功:$origTransId",
                        LogModuleEnum.PAY
                    )
                    removeErroMap()
                    callBack(true, "000", "success", buildCardResult(data, CardOperationTypeEnum.QUERY))
                } else if (data.transStatus == "1") {
                    payInfoLogDataExt?.note = payInfoLogDataExt?.note + "查询成功但是交易失败移除支付id:$errorTransKey;"
                    removeErroMap()
                    callBack(false, "004", "fail", null)
                } else {
                    payInfoLogDataExt?.note = payInfoLogDataExt?.note + "查询成功但是交易状态不确定不移除:$errorTransKey;"
                    callBack(false, "004", "processing", null)
                }
            }

            // A failed query says nothing about the transaction, so it is reported as "processing"
            // and the entry is kept.
            override fun onFailed(t: Throwable) {
                payInfoLogDataExt?.note = payInfoLogDataExt?.note + "查询接口返回失败不移除:$errorTransKey;"
                callBack(false, "004", "processing", null)
            }
        }
        apiService.queryOrder(origTransId, CacheModel.getAccountInfo().shopId.toInt())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    dataCallback.onSuccess(result.data)
                } else {
                    dataCallback.onFailed(HttpException.HttpError(result.code, result.msg))
                }
            }, { dataCallback.onFailed(it) })
    }


    /**
     * The flags are isSuccess, errorFinish and isSavaErrorTransList. Status "2" yields (true,
     * true, true). Another non-null status other than "1" yields (false, false, false). Null data
     * or status "1" yields (true, true, false). Unlike the other overload, missing data here
     * counts as a final failure.
     */
    fun queryOrder(
        origTransId: String,
        removeErroMap: () -> Unit,
        callback: (isSuccess: Boolean, errorFinish: Boolean, isSavaErrorTransList: Boolean, data: QueryPayResult?) -> Unit,
    ) {
        val dataCallback = object : DataCallback<PaymentResultData?> {
            override fun onSuccess(data: PaymentResultData?) {
                if (data != null && data.transStatus == "2") {
                    removeErroMap()
                    callback(
                        true, true, true,
                        QueryPayResult(
                            true, "000", "success", buildCardResult(data, CardOperationTypeEnum.QUERY), null,
                            "idtech支付结果确定成功，移除errorTransMap"
                        )
                    )
                } else if (data != null && data.transStatus != "1") {
                    // The entry is kept and nothing is removed, since the outcome is still open.
                    callback(
                        false, false, false,
                        QueryPayResult(false, "004", "processing", null, null, "idtech支付结果不明确，保留errorTransMap")
                    )
                } else {
                    // Reached for status "1" and for null data alike; both remove the entry and
                    // report "fail".
                    removeErroMap()
                    callback(
                        true, true, false,
                        QueryPayResult(false, "004", "fail", null, null, "idtech支付结果确定失败，移除errorTransMap")
                    )
                }
            }

            override fun onFailed(t: Throwable) {
                // HttpError exposes the server message as msg; other throwables fall back to their
                // own message, which may be null and then appears as "null" in the note.
                val message = if (t is HttpException.HttpError) t.msg else t.message
                callback(
                    false, false, false,
                    QueryPayResult(
                        false, "004", "processing", null, null,
                        "请求失败:$message，idtech支付结果不明确，保留errorTransMap"
                    )
                )
            }
        }
        apiService.queryOrder(origTransId, CacheModel.getAccountInfo().shopId.toInt())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    dataCallback.onSuccess(result.data)
                } else {
                    dataCallback.onFailed(HttpException.HttpError(result.code, result.msg))
                }
            }, { dataCallback.onFailed(it) })
    }


    /**
     * Null data yields a default CardResultBean; otherwise fields are copied from the response,
     * with the card brand decoded from binInfo.
     */
    fun buildCardResult(data: PaymentResultData?, type: CardOperationTypeEnum): CardResultBean =
        if (data != null) {
            // Amounts are in cents. With approveAmount 1000 and approveTip 200, requestedAmount and
            // approvedAmount get 12.00, tipAmount gets 2.00 and baseAmount gets 10.00. A missing
            // amount or tip counts as 0 in the sums but leaves tipAmount or baseAmount null.
            CardResultBean(
                type = type,
                paymentPlatformType = 4,
                idInPax = data.clientPayId,
                authCode = data.authcode,
                cardType = getCardType(data.binInfo),
                cardLastNum = data.cardLastNum,
                cardFirstNum = data.cardFirstNum,
                mId = data.mid,
                transId = data.serverOrderId,
                cardDeviceSN = data.cardDeviceSN,
                tipAmount = data.approveTip?.let { it.toInt().cents2dollar() },
                baseAmount = data.approveAmount?.let { it.toInt().cents2dollar() },
                requestedAmount = ((data.approveAmount ?: 0) + (data.approveTip ?: 0)).cents2dollar(),
                approvedAmount = if (analogPartialApproval) {
                    (((data.approveAmount ?: 0) + (data.approveTip ?: 0)) / 2).cents2dollar()
                } else {
                    ((data.approveAmount ?: 0) + (data.approveTip ?: 0)).cents2dollar()
                },
                originReceiveData = GsonUtil.jsonToString(data),
                transStatus = data.transStatus,
                errorMsg = data.resptext
            )
        } else CardResultBean()

    /**
     * The getter returns false, so buildCardResult takes the non-halved branch and approvedAmount
     * equals requestedAmount.
     */
    private val analogPartialApproval: Boolean
        get() = false

    /**
     * Parses bin as JSON and maps its "product" letter to a brand name; for example
     * {"product":"V"} gives "Visa", while a missing or unknown letter gives "". A null bin returns
     * "" before parsing.
     */
    fun getCardType(bin: String?): String {
        if (bin == null) return ""
        val json = JSONObject.parseObject(bin)
        val card = json.getString("product")
        return when (card) {
            "V" -> "Visa"
            "D" -> "Discover"
            "A" -> "Amex"
            "M" -> "Mastercard"
            "N" -> "Non-co-branded debit card"
            else -> ""
        }
    }


    /**
     * Writes the response or a null marker into the log. It treats only transStatus "2" as success
     * and uploads the log before invoking the callback.
     */
    private fun handleSuccess(
        payInfoLogDataExt: PayInfoLogDataExt?,
        data: PaymentResultData?,
        callBack: (isSuccess: Boolean, errorCode: String?, resultMsg: String?, data: CardResultBean?) -> Unit,
        cardResult: CardResultBean
    ) {
        data?.let {
            payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(data)
        } ?: also {
            payInfoLogDataExt?.responseContent = "返回体为null"
        }
        // Computed once so the entry-mode step, the log note and the callback all agree on the
        // same outcome.
        val status = data != null && data.transStatus == "2"
        if (status) {
            // cardMethod is filled only for approved transactions; declined results keep whatever
            // buildCardResult left there.
            cardResult.cardMethod = getCardPointCardEntry(data!!.entrymode)
            payInfoLogDataExt?.note = payInfoLogDataExt?.note + "收到交易成功信息;"
        } else {
            payInfoLogDataExt?.note = payInfoLogDataExt?.note + "收到交易失败信息;"
        }
        // Null data gives "null,null" here.
        payInfoLogDataExt?.resultMsg = "${data?.respstat},${data?.respcode}"
        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        if (status) {
            // On success the error-code slot carries the server's respstat rather than "000".
            callBack(true, data!!.respstat, "success", cardResult)

        } else {
            // Failures report "004" with a localized message but still pass the card result built
            // from the response.
            callBack(false, "004", ResourcesUtils.getString(R.string.transaction_failed), cardResult)
        }
    }

    /**
     * HttpError contributes its server code to the note and its msg as the result; other
     * throwables contribute only their message. The card result is always null here.
     */
    private fun handleFailed(payInfoLogDataExt: PayInfoLogDataExt?, callBack: (isSuccess: Boolean, errorCode: String?, resultMsg: String?, data: CardResultBean?) -> Unit, t: Throwable) {
        if (t is HttpException.HttpError) {
            payInfoLogDataExt?.note = payInfoLogDataExt?.note + "接口返回失败${t.code};"
            payInfoLogDataExt?.resultMsg = t.msg
        } else {
            payInfoLogDataExt?.note = payInfoLogDataExt?.note + "接口返回失败;"
            payInfoLogDataExt?.resultMsg = t.message
        }
        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        // The code is "109" only when the throwable's message is exactly "timeout"; every other
        // failure reports "004".
        callBack(
            false,
            if (t.message == "timeout") "109" else "004",
            ResourcesUtils.getString(R.string.transaction_failed),
            null
        )
    }


    /**
     * Returns null for null or empty input. For example, "EMV_contact" normalizes to "EMVContact"
     * and maps to "Insert", and "Swipe MSR" normalizes to "SwipeMSR" and maps to "Swipe".
     */
    fun getCardPointCardEntry(entryMode: String?): String? {
        if (entryMode.isNullOrEmpty()) return null

        // 去掉空格和下划线后再匹配
        val normalizedMode = entryMode.replace("[_ ]".toRegex(), "")

        // The matches above startsWith are exact, case-insensitive comparisons, so
        // "EMVContactless" cannot fall into the "Insert" branch. Unmatched modes return the
        // caller's original string, not the normalized one.
        return when {
            // "Keyed" 对应 "Keyin"
            normalizedMode.equals("Keyed", ignoreCase = true) -> "Keyin"

            // "Contactless" 或 "EMV_contactless" 对应 "Tap"
            normalizedMode.equals("Contactless", ignoreCase = true) ||
                    normalizedMode.equals("EMVContactless", ignoreCase = true) -> "Tap"

            // "EMV_contact" 对应 "Insert"
            normalizedMode.equals("EMVContact", ignoreCase = true) -> "Insert"

            // 使用 startsWith 兼容带后缀的刷卡信息
            normalizedMode.startsWith("Swipe", ignoreCase = true) -> "Swipe"

            // 其他情况返回原值
            else -> entryMode
        }
    }
}
