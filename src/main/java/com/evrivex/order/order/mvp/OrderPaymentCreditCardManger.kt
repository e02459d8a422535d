/*
 * Runs card tip adjustments and void-or-refund requests for payment records of several shapes,
 * first reducing each record to a device SN, transaction id and platform type. Tip adjust shows a
 * loading dialog and loads the payment device list and connected POS clients on an IO coroutine.
 * It then either sends a cross-device request to the POS linked to the payment device, or calls
 * the CodePay or IDTech utility on this device, and reports back through handleResult on the main
 * thread. Void or refund compares the payment time with the last batch time to choose between void
 * and refund. It then sends the request to a PAX device found by IP, to the Clover POS named by
 * msn, or through the common card utility.
 */
package com.evrivex.order.order.mvp

import android.app.Dialog
import android.content.Context

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.ConnectRecordVO
import com.evrivex.enginelib.business.bean.enumtype.CrossDeviceTypeEnum
import com.evrivex.order.R
import com.evrivex.order.bean.CloverCrossRequestBean
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.golobal.CrossDataManager
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.order.ui.common.safeDismiss
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.ICardPayment
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PlatformType
import com.evrivex.order.utils.payment.cardpoint.IDTechPayUtils
import com.evrivex.order.utils.payment.codepay.CodePayUtils
import com.evrivex.enginelib.util.LogUtil
import com.google.gson.Gson

import java.math.BigDecimal
import java.util.ArrayList

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds no per-call state; each call carries its own callback and loading dialog, and only reads
 * the global managers.
 */
object OrderPaymentCreditCardManger {
    private const val TAG = "OrderPaymentCreditCardManger"
    //region tip adjust
    fun toAdjustTip(context: Context, amount: Long, item: OrderPaymentRecord, callBack: (Boolean, String?, CardResultBean?) -> Unit) {
        // OrderPaymentRecord values are passed through unchanged, including its platform type.
        toAdjustTipOpt(context, amount, item.payDeviceSn, item.transId, null, callBack, item.paymentPlatformType)
    }
    fun toAdjustTip(context: Context, amount: Long, item: MultiplePayDTO, callBack: (Boolean, String?, CardResultBean?) -> Unit) {
        // MultiplePayDTO fields are nullable strings: a null SN or transId becomes "", and a
        // platform type that is null or not a number, such as "abc", falls back to 1.
        toAdjustTipOpt(context, amount, item.payDeviceSn?:"", item.transId?:"", null, callBack, item.paymentPlatformType?.toIntOrNull()?: 1)
    }
    fun toAdjustTip(context: Context, amount: Long, item: PaymentRecordEntity, callBack: (Boolean, String?, CardResultBean?) -> Unit) {
        toAdjustTipOpt(context, amount, item.cardDeviceSN, item.transId, null, callBack, item.paymentPlatformType)
    }
    fun toAdjustTip(context: Context, amount: Long, item: PaymentRecordCompact, payInfoLogDataExt: PayInfoLogDataExt?, callBack: (Boolean, String?, CardResultBean?) -> Unit) {
        // The only overload that passes log data, which supplies the orderId for the cross request
        // and the JSON for every log entry.
        toAdjustTipOpt(context, amount, item.cardDeviceSN, item.transId, payInfoLogDataExt, callBack, item.paymentPlatformType)
    }
    private fun toAdjustTipOpt(
        context: Context, amount: Long,
        paymentDeviceSn: String, transId: String, payInfoLogDataExt: PayInfoLogDataExt?,
        callBack: (Boolean, String?, CardResultBean?) -> Unit,
        platformType: Int = PlatformType.UNKNOWN.value
    ) {
        // Only PAX requires the SN before any work starts; this exit runs before the dialog
        // exists, so handleResult gets a null dialog. Other platforms continue, and an empty SN
        // later finds no POS.
        if (paymentDeviceSn.isNullOrEmpty() && platformType == PlatformType.PAX.value) {
            handleResult(false, "No payment device info.", null, null, callBack)
            return
        }
        // This dialog is handed to every later handleResult call as pop, which dismisses it when a
        // result is reported.
        val pop = ZBSDialogManger.showPayLoading(
            context,
            ResourcesUtils.getString(R.string.request_process_prompt),
            "", "", "", true
        )

        // Each call launches its own scope on the IO dispatcher; the two lookups run one after the
        // other because each suspendCoroutine waits for its callback.
        CoroutineScope(Dispatchers.IO + CoroutineName("toAdjustTipOpt") + SupervisorJob()).launch {
            // A null device list becomes an empty list, so the later check sees size zero instead
            // of null.
            val payDevices = suspendCoroutine<List<PaymentDevice>> { continuation ->
                GlobalDataManger.shopInfoManger.getPaymentDeviceList(2) { _, _, re ->
                    continuation.resume(re ?: ArrayList())
                }
            }
            // The client record may be null and is passed unchanged to buildPayPosMap.
            val posDevices = suspendCoroutine<ConnectRecordVO?> { continuation ->
                getClientInfoList { _, _, re ->
                    continuation.resume(re)
                }
            }
            // key = payment device SN + pay SN, value = POS SN
            val payPosMap = buildPayPosMap(payDevices, posDevices, "no_online_pos_linked")
            var posDeviceSN: String? = null
            // CodePay and IDTech adjust through their own utilities on this device; every other
            // platform type goes through a POS found in payPosMap.
            if (platformType != PlatformType.CODE_PAY.value && platformType != PlatformType.ID_TECH.value) {
                // Keys start with the payment device SN and "_", so a match on both finds the POS
                // for this device and the first match wins. An empty SN, allowed for non-PAX
                // platforms, matches no key.
                posDeviceSN = payPosMap.filterKeys {
                    paymentDeviceSn.isNotEmpty() && it.startsWith(paymentDeviceSn + "_")
                }.values.firstOrNull()
                // Both checks run before any request is sent, so nothing goes out without a device
                // list and a POS SN.
                if (payDevices.isEmpty()) {
                    handleResult(false, "No payment device.", null, pop, callBack)
                    return@launch
                }
                if (posDeviceSN.isNullOrEmpty()) {
                    handleResult(false, "No pos connected to the payment device.", null, pop, callBack)
                    return@launch
                }
                // Logged only after both checks pass, so the early failures above leave no entry
                // here.
                LogUtil.e(TAG, "payDevices: ${GsonUtil.jsonToString(payDevices)}")
                LogUtil.e(TAG, "posDevices: ${GsonUtil.jsonToString(posDevices)}")
                LogUtil.e(TAG, "payPosMap: ${GsonUtil.jsonToString(payPosMap)}")

                // The START entry is uploaded before the request, and the callback below uploads
                // COMPLETED or FAIL, so each reply that arrives pairs with a start entry.
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.TIP_ADJUST_START,
                        hashMapOf<String, String>(
                            "transId" to transId,
                            "infoLogData" to Gson().toJson(payInfoLogDataExt),
                            "tipAmount" to cent2Dollar(amount)
                        )
                    )
                )

                // The request targets a single POS; the reply is a map keyed by POS SN, so the
                // result is read back with the same posDeviceSN.
                CrossDataManager.sendCloverCrossRequest(
                    CrossDeviceTypeEnum.CLOVER_ADJUST,
                    CloverCrossRequestBean(
                        originTransId = transId,
                        amount = amount,
                        platformType = platformType,
                        orderId = payInfoLogDataExt?.orderId ?: ""
                    ),
                    mutableListOf(posDeviceSN!!)
                ) { code, msg, responseData ->
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            if (code == true) LogScene.TIP_ADJUST_COMPLETED else LogScene.TIP_ADJUST_FAIL,
                            hashMapOf<String, String>(
                                "msg" to msg.toString(),
                                "responseData" to GsonUtil.jsonToString(responseData).toString(),
                                "infoLogData" to Gson().toJson(payInfoLogDataExt),
                                "success" to code.toString()
                            )
                        )
                    )
                    // code is a nullable Boolean; null counts as failure, the same as false.
                    if (code != true) {
                        handleResult(false, "Request pos error.", null, pop, callBack)
                    } else {
                        // A null or empty reply map and a missing entry for this POS all report
                        // the same message.
                        if (responseData == null || responseData.isEmpty()) {
                            handleResult(false, "Request pos error.", null, pop, callBack)
                            return@sendCloverCrossRequest
                        }
                        val singleResult = responseData[posDeviceSN]
                        if (singleResult == null) {
                            handleResult(false, "Request pos error.", null, pop, callBack)
                            return@sendCloverCrossRequest
                        }
                        // A parse failure yields a null card result but does not fail the call:
                        // success depends only on singleResult.code == 1, so code 1 with
                        // unreadable data succeeds with a null CardResultBean.
                        val cardResult: CardResultBean? = try {
                            GsonUtil.fromJson(singleResult.data, CardResultBean::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        handleResult(singleResult.code == 1, singleResult.msg, cardResult, pop, callBack)
                    }
                }
            } else {
                posDeviceSN = DeviceUtils.getSN()
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.TIP_ADJUST_START,
                        hashMapOf<String, String>(
                            "transId" to transId,
                            "tipAmount" to cent2Dollar(amount),
                            "infoLogData" to Gson().toJson(payInfoLogDataExt),
                        )
                    )
                )
                // The branch condition admits only CODE_PAY or ID_TECH here, and each maps to its
                // own utility.
                val cardPaymentUtils: ICardPayment? = if (platformType == PlatformType.CODE_PAY.value) CodePayUtils
                    else if (platformType == PlatformType.ID_TECH.value) IDTechPayUtils
                    else null
                // returnStr, not msg, is the text logged and reported to the caller.
                cardPaymentUtils?.toAdjust("", amount, transId) { succ, msg, returnStr, cardResultBean ->
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            if (succ) LogScene.TIP_ADJUST_COMPLETED else LogScene.TIP_ADJUST_FAIL,
                            hashMapOf<String, String>(
                                "msg" to returnStr.toString(),
                                "requestData" to (cardResultBean?.originParamsData?:""),
                                "responseData" to (cardResultBean?.originReceiveData?:""),
                                "infoLogData" to Gson().toJson(payInfoLogDataExt),
                                "success" to succ.toString()
                            )
                        )
                    )
                    handleResult(succ, returnStr, cardResultBean, pop, callBack)
                }
            }
        }
    }
    //endregion

    //region void or refund
    fun toVoidOrRefund(
        context: Context, amount: Long, tip: Long, payTime: Long,
        item: PaymentRecordEntity, callBack: (Boolean, String?, CardResultBean?) -> Unit
    ) {
        toVoidOrRefund(context, amount, tip, payTime,
            item.cardDeviceSN, item.paymentPlatformType, item.transId,
            item.authCode, item.msn, item.orderRecordId, callBack)
    }
    fun toVoidOrRefund(
        context: Context, amount: Long, tip: Long, payTime: Long,
        item: OrderPaymentRecord, callBack: (Boolean, String?, CardResultBean?) -> Unit
    ) {
        toVoidOrRefund(context, amount, tip, payTime,
            item.payDeviceSn, item.paymentPlatformType, item.transId,
            item.authCode, item.msn?:"", item.id, callBack)
    }
    fun toVoidOrRefund(
        context: Context, amount: Long, tip: Long, payTime: Long,
        item: MultiplePayDTO, callBack: (Boolean, String?, CardResultBean?) -> Unit
    ) {
        // Unlike tip adjust, a missing or non-numeric platform type falls back to 0 here, and
        // orderRecordId is passed as "".
        val platformType: Int = try {
            item.paymentPlatformType?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            0
        }
        toVoidOrRefund(context, amount, tip, payTime,
            item.payDeviceSn ?: "", platformType, item.transId ?: "",
            item.authCode ?: "", item.msn?:"", "", callBack)
    }

    private fun toVoidOrRefund(
        context: Context, amount: Long, tip: Long, payTime: Long,
        cardDeviceSN: String, paymentPlatformType: Int, transId: String,
        authCode: String, msn: String, orderRecordId: String?,
        callBack: (Boolean, String?, CardResultBean?) -> Unit
    ) {
        // payments made after the last batch can still be voided, older ones need a refund
        val tamp = GlobalDataManger.shopInfoManger.shopSettingEntity?.deviceBatchTimeMap?.get(cardDeviceSN) ?: (GlobalDataManger.shopInfoManger.shopSettingEntity?.allBatchTime ?: 0L)
        // The batch time comes from the per-device map first, then allBatchTime, then 0. The test
        // is strict: with a batch time of 1000, a payTime of 1001 is voided while 1000 is
        // refunded, and with 0 every positive payTime is voided.
        if (payTime > tamp) {
            // PAX S300 voids need the terminal's IP address, looked up in the device list by card
            // device SN.
            if (paymentPlatformType == PaymentDeviceEnum.PAX_S300.type) {
                GlobalDataManger.shopInfoManger.getPaymentDeviceList(1) { code, msg, re ->
                    MainThreadExecutor.runOnMainThread {
                        if (re == null) {
                            callBack(false, ResourcesUtils.getString(R.string.no_found_payment_device), null)
                            return@runOnMainThread
                        }
                        // If several devices share the SN, the IP of the last match is used.
                        val pair = re.findLast {
                            it.cardDeviceSN == cardDeviceSN
                        }?.ipAddress
                        // A missing device and a device with an empty IP report the same message.
                        if (pair.isNullOrEmpty()) {
                            callBack(false, ResourcesUtils.getString(R.string.no_found_payment_device), null)
                            return@runOnMainThread
                        }
                        PayCardCommonUtils.toVoid(context, pair, transId, authCode, 1, true, callBack)
                    }
                }
            } else {
                // A Clover payment whose msn names another device is voided by a cross request to
                // that device. Otherwise the void runs through the common utility with no IP.
                if (paymentPlatformType == PaymentDeviceEnum.Clover.type && !msn.isNullOrEmpty() && msn != DeviceUtils.getSN()) {
                    sendVoidCross(context, transId, authCode, msn, callBack)
                } else {
                    PayCardCommonUtils.toVoid(context, null, transId, authCode, paymentPlatformType, true, callBack)
                }
            }
        } else {
            // The cross refund sends only the amount; tip reaches only the local toRefund path.
            if (paymentPlatformType == PaymentDeviceEnum.Clover.type && !msn.isNullOrEmpty() && msn != DeviceUtils.getSN()) {
                sendRefundCross(context, transId, amount, msn, callBack)
            } else {
                PayCardCommonUtils.toRefund(orderRecordId, transId, context, amount, tip, true, paymentPlatformType, callBack)
            }
        }
    }
    //endregion

    //region private helper
    internal fun handleResult(
        success: Boolean, msg: String? = null, cartResult: CardResultBean? = null,
        requestLoading: Dialog?, callBack: (Boolean, String?, CardResultBean?) -> Unit
    ) {
        // Dismisses the dialog before calling back, all on the main thread; on failure the card
        // result is dropped, so callers never get a CardResultBean together with false.
        MainThreadExecutor.runOnMainThread {
            // The dialog is null when the failure comes before it was shown, as in the PAX check.
            requestLoading?.safeDismiss()
            if (!success) {
                callBack(false, msg, null)
            } else {
                callBack(true, msg, cartResult)
            }
        }
    }

    /**
     * Shows its own loading dialog and dismisses it first in the reply, whatever the outcome.
     * Unlike handleResult it does not switch threads itself, and it returns a distinct message for
     * each failure case.
     */
    private fun sendCrossReqSingleResult(
        context: Context, typeEnum: CrossDeviceTypeEnum, crossReq: CloverCrossRequestBean,
        recordSn: String, callBack: (Boolean, String?, CardResultBean?) -> Unit
    ) {
        val pop = ZBSDialogManger.showPayLoading(
            context,
            ResourcesUtils.getString(R.string.request_process_prompt),
            "", "", "", true
        ) {}
        CrossDataManager.sendCloverCrossRequest(
            typeEnum,
            crossReq,
            mutableListOf(recordSn)
        ) { code, msg, responseData ->
            pop?.safeDismiss()
            // On a failed request the caller gets the message from the cross-device layer.
            if (code != true) {
                callBack(false, msg, null)
            } else {
                if (responseData == null || responseData.isEmpty()) {
                    callBack(false, "responseData is null or empty", null)
                    return@sendCloverCrossRequest
                }
                // The reply map is keyed by device SN, so the entry is looked up with the same
                // recordSn the request was sent to.
                val singleResult = responseData[recordSn]
                if (singleResult == null) {
                    callBack(false, "singleResult is null", null)
                    return@sendCloverCrossRequest
                }
                // As in tip adjust, an unreadable data payload gives a null card result, and
                // success depends only on code == 1.
                val cardResult: CardResultBean? = try {
                    GsonUtil.fromJson(singleResult.data, CardResultBean::class.java)
                } catch (e: Exception) {
                    null
                }

                callBack(singleResult.code == 1, singleResult.msg, cardResult)
            }
        }
    }

    private fun sendAdjustTipCross(
        context: Context, transId: String, amount: Long,
        recordSn: String, callBack: (Boolean, String?, CardResultBean?) -> Unit
    ) {
        sendCrossReqSingleResult(context,
            CrossDeviceTypeEnum.CLOVER_ADJUST,
            CloverCrossRequestBean(
                originTransId = transId,
                amount = amount
            ),
            recordSn,
            callBack
        )
    }

    /**
     * The void request carries the original transaction id and auth code, with no amount.
     */
    private fun sendVoidCross(
        context: Context, transId: String, authCode: String,
        recordSn: String, callBack: (Boolean, String?, CardResultBean?) -> Unit
    ) {
        sendCrossReqSingleResult(context,
            CrossDeviceTypeEnum.CLOVER_VOID,
            CloverCrossRequestBean(
                originTransId = transId,
                origAuthCode = authCode
            ),
            recordSn,
            callBack
        )
    }

    /**
     * Sends the original transaction id and refund amount to the POS whose SN is recordSn.
     */
    private fun sendRefundCross(
        context: Context, transId: String, amount: Long,
        recordSn: String, callBack: (Boolean, String?, CardResultBean?) -> Unit
    ) {
        sendCrossReqSingleResult(context,
            CrossDeviceTypeEnum.CLOVER_REFUND,
            // the refund amount is the third constructor argument
            CloverCrossRequestBean(
                transId,
                null,
                amount
            ),
            recordSn,
            callBack
        )
    }

    /**
     * Dividing by 100 always ends in an exact decimal, so divide without a rounding mode cannot
     * throw here. The scale follows the value: 1250 gives "12.5", 1200 gives "12", 5 gives "0.05"
     * and -150 gives "-1.5".
     */
    internal fun cent2Dollar(cent: Long) : String {
        return BigDecimal(cent).divide(BigDecimal(100)).toString()
    }
    //endregion
}
