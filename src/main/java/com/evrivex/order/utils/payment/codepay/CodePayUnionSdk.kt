/*
 * Connects the app's card operations to a CodePay payment terminal in one of two modes. In local
 * mode, each request goes to a separate register app through an Intent, and the answer comes back
 * as an activity result. In network mode, requests go to a terminal over WLAN through
 * ECRHubClient. register must run first on a ComponentActivity so the two result launchers exist,
 * and init then picks the mode from whether an IP is given. Each operation sets the shared
 * operationType and fills PaymentRequestParams, then either launches the Intent or waits for a
 * connection; onPayResult turns an answer into a CardResultBean, writes logs and calls the caller
 * back on the main thread.
 */
package com.evrivex.order.utils.payment.codepay

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner

import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.codepay.register.sdk.client.ECRHubClient
import com.codepay.register.sdk.client.ECRHubConfig
import com.codepay.register.sdk.client.payment.PaymentRequestParams
import com.codepay.register.sdk.client.payment.PaymentResponseParams
import com.codepay.register.sdk.device.ECRHubWebSocketDiscoveryService
import com.codepay.register.sdk.util.Constants
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PlatformType
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultRecallTransaction

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Singleton, so all state below is shared by every caller. Starting a new operation before the
 * last one answers overwrites operationType and payInfoLogDataExt, and in local mode also
 * callBack.
 */
object CodePayUnionSdk {

    /**
     * Launcher for local-mode requests, created in register. While it is null, launchIntent's safe
     * call sends nothing and no answer arrives.
     */
    private var getContent: ActivityResultLauncher<Intent>? = null
    /**
     * Caller's result handler for local mode only; network operations hand their handler to a
     * connect listener instead. It is set just before launchIntent and read by onActivityResult,
     * which does nothing once clear or unRegister has nulled it.
     */
    private var callBack: ((success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit)? =
        null
    internal var mPairServer: ECRHubWebSocketDiscoveryService? = null
    internal var payInfoLogDataExt: PayInfoLogDataExt? = null
    /**
     * 1 selects the local register app and 2 the network terminal. init sets it, and it is
     * compared with SDK_TYPE_LOCAL or with the literals 1 and 2 elsewhere.
     */
    private var sdkType: Int = 1 //1 T2 , 2 p5l
    private const val SDK_TYPE_LOCAL = 1
    private const val SDK_TYPE_NET = 2
    /**
     * Notified when the local-mode init request returns a usable result, then nulled so it fires
     * only once.
     */
    internal var initCallBack: ((status: CardReaderStatus?, message: String) -> Unit)? = null

    /**
     * Single pending action to run once a network connection comes up. A second check made before
     * that replaces the first.
     */
    internal var reconnectCallBack: ((Boolean) -> Unit)? = null

    /**
     * Launcher for the local-mode init request, also created in register.
     */
    private var getInitContent: ActivityResultLauncher<Intent>? = null
    const val SYSTEM_ERROR_CODE = "SYSTEM_ERROR_WHEN_INVOKE_API"

    /**
     * Operation in flight. It is copied into the CardResultBean built by onPayResult and used
     * there to treat a missing transaction during batch close as success.
     */
    private var operationType: CardOperationTypeEnum = CardOperationTypeEnum.PAYMENT

    internal var DevicePairCallBack: ((PaymentDevice?) -> Unit)? = null

    /**
     * Set by toBatch and subtracted from the time of the answer in reportLog to record how long
     * the batch close took.
     */
    private var batchStartTime: Long = 0

    /**
     * A null ip chooses local mode and sends the init request only when no payment device is saved
     * yet, so with a saved device initCallBack is not called on this path. A non-null ip chooses
     * network mode, initialises the client for WLAN and connects to that address; InitCallback
     * receives the outcome.
     */
    fun init(context: Context, ip: String?, callBack: ((status: CardReaderStatus?, message: String) -> Unit)?) {
        initCallBack = callBack

        if (ip == null) {
            // T2 初始化
            sdkType = 1
            if (PaymentDevice.getPaymentDevice(context) == null) {
                getInvokeCodePaySn()
            }
        } else {
            //调用p5l
            sdkType = 2
            ECRHubClient.getInstance()
                .init(ECRHubConfig(), InitCallback(), context, Constants.ECRHubType.WLAN)
            ECRHubClient.getInstance().connect(ip)
        }

    }

    fun isP5L(): Boolean {
        return sdkType == 2
    }

    /**
     * Sent through getInitContent, so register must have run or nothing launches. The answer is
     * handled by the CODE_PAY_INIT block in register.
     */
    private fun getInvokeCodePaySn() {
        val intent = Intent()
        intent.action = "com.codepay.transaction.call"
        intent.putExtra("version", "2.0")
        intent.putExtra("topic", "ecrhub.init")
        intent.putExtra("app_id", "YOUR_CODEPAY_APP_ID")
        getInitContent?.launch(intent)
    }

    fun setDeviceChangeCallBack(callBack: ((PaymentDevice?) -> Unit)?) {
        DevicePairCallBack = callBack
    }

    /**
     * Local mode has no link to keep, so it always counts as connected.
     */
    fun isConnect(): Boolean {
        return if (sdkType == 2) ECRHubClient.getInstance().isConnected else true
    }

    /**
     * Only network mode pairs. This unpairs the first entry of the paired list and does nothing
     * when the list is empty or no pair service exists.
     */
    fun disconnect() {
        if (sdkType == 2) {
            if (mPairServer?.pairedDeviceList?.isNotEmpty() == true) {
                mPairServer?.run {
                    unPair(pairedDeviceList[0], DisconnectCallback())
                }
            }
        }
    }

    /**
     * Stops the pair service and drops the local handler so a late activity result is ignored. The
     * result launchers themselves stay registered.
     */
    fun unRegister() {
        mPairServer?.stop()
        mPairServer = null
        callBack = null

    }

    /**
     * The context must be a ComponentActivity that is also a LifecycleOwner, or the casts throw.
     * Two launchers are registered under fixed keys: CODE_PAY routes operation answers to
     * onActivityResult, and CODE_PAY_INIT records this device as the payment device.
     */
    fun register(context: Context) {
        getContent = (context as ComponentActivity).activityResultRegistry.register(
            "CODE_PAY", context as LifecycleOwner, ActivityResultContracts.StartActivityForResult()
        ) { result ->

            onActivityResult(result.resultCode, result.data)
        }

        getInitContent = context.activityResultRegistry.register(
            "CODE_PAY_INIT",
            context as LifecycleOwner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK || result.data == null) {
                return@register
            }
            // Cancelled or empty init answers are dropped above, which leaves initCallBack
            // pending. On the main thread, a record named after CodePay with this device's SN is
            // saved after deleting the device at index 0, then published to the shop info.
            MainThreadExecutor.runOnMainThread {
                val paymentDevice = PaymentDevice("")
                paymentDevice.cardDeviceSN = DeviceUtils.getSN()
                paymentDevice.deviceName = PaymentDeviceEnum.CodePay.deviceName.toString()


                if (PaymentDevice.getPaymentDevice(context) != null) {
                    PaymentDevice.deleteDevice(context, 0)
                }
                PaymentDevice.save(context, paymentDevice)
                GlobalDataManger.shopInfoManger.updatePaymentDevice(paymentDevice)

                // The merchant and terminal numbers are reported only when the init answer carries
                // biz_data.
                if (result.data!!.getStringExtra("biz_data") != null) {
                    val bizData = GsonUtil.fromJson<PaymentResponseParams.BizData>(
                        result.data!!.getStringExtra("biz_data"),
                        PaymentResponseParams.BizData::class.java
                    )
                    uploadCodePayInfo(bizData.merchant_no, bizData.terminal_sn)
                }

                // A null status signals success here; nulling afterwards keeps a repeated result
                // from notifying again.
                initCallBack?.invoke(null, "CodePayUnionSdk onConnect")
                initCallBack = null
            }
        }
    }

    /**
     * Builds a display name from the shop's device name and the last four SN characters, so an SN
     * ending 1234 on a device named Till gives Till(1234). The name-taking overload then runs on
     * the Default dispatcher, off the main thread.
     */
    fun startPairService(context: Context) {
        val deviceName = GlobalDataManger.shopInfoManger.getRealDeviceName(true)
        val deviceSN = DeviceUtils.getSN()
        val name = "${deviceName}(${deviceSN.takeLast(4)})"
        MainScope().launch(Dispatchers.Default) {
            startPairService(context, name)
        }

    }

    /**
     * 在执行操作前检查连接状态
     * @param connectCallback 连接回调，参数表示是否已连接。如果已连接，直接执行回调；如果未连接，会先尝试连接再执行回调
     */
    private fun checkConnectBeforeOperation(connectCallback: ((Boolean) -> Unit)?) {
        // connect is called without an address here. The stored callback is left for the
        // connection handling to run, so nothing is sent until then.
        if (!isConnect()) {
            // 保存回调，等待连接成功后执行
            reconnectCallBack = connectCallback
            // 尝试连接
            ECRHubClient.getInstance().connect()
        } else {
            // 已经连接，直接执行回调
            connectCallback?.invoke(true)
        }
    }

    /**
     * trans_type is 1 here, 2 in toVoid and 3 in toRefund, all on the ecrhub.pay.order topic. Like
     * query, this keeps the caller's log extension, which launchIntent uses to log the request in
     * local mode; in network mode the listener receives it with the params and handler.
     */
    fun toPay(
        params: PaymentRequestParams,
        payInfoLogDataExt: PayInfoLogDataExt? = null,
        callBack: (success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit
    ) {
        operationType = CardOperationTypeEnum.PAYMENT
        genParams(params)

        params.trans_type = "1"
        params.topic = "ecrhub.pay.order"
        params.pay_scenario = "SWIPE_CARD"

        this.payInfoLogDataExt = payInfoLogDataExt

        if (sdkType == SDK_TYPE_LOCAL) {
            this.callBack = callBack

            launchIntent(params, payInfoLogDataExt)
        } else {
            // 检查连接状态后执行
            checkConnectBeforeOperation(
                connectCallback = ToPayConnectListener(
                    payInfoLogDataExt,
                    params,
                    callBack
                )
            )
        }

    }

    /**
     * 小费调整
     *
     * @param params 调整参数
     * @param callBack 结果回调
     */
    fun toAdjust(
        params: PaymentRequestParams,
        callBack: (success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit
    ) {
        operationType = CardOperationTypeEnum.ADJUST_TIP

        genParams(params)

        // Tip adjustment uses its own topic and sets no trans_type. Clearing payInfoLogDataExt
        // stops this answer from being written into an earlier payment's log.
        params.topic = "ecrhub.pay.tip.adjustment"
        payInfoLogDataExt = null

        if (sdkType == SDK_TYPE_LOCAL) {
            this.callBack = callBack

            launchIntent(params)
        } else {
            // 检查连接状态后执行
            checkConnectBeforeOperation(connectCallback = ToAdjustConnectListener(callBack, params))
        }
    }

    /**
     * Void sends trans_type 2 on the order topic. Only fields the caller filled, such as
     * orig_merchant_order_no, reach biz_data in local mode.
     */
    fun toVoid(
        params: PaymentRequestParams,
        callBack: (success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit
    ) {
        operationType = CardOperationTypeEnum.VOID

        genParams(params)

        params.topic = "ecrhub.pay.order"
        params.trans_type = "2"
        payInfoLogDataExt = null


        if (sdkType == SDK_TYPE_LOCAL) {
            this.callBack = callBack

            launchIntent(params)
        } else {
            // 检查连接状态后执行
            checkConnectBeforeOperation(connectCallback = ToVoidConnectListener(callBack, params))
        }
    }

    /**
     * Refund sends trans_type 3 with the SWIPE_CARD scenario, like a payment, on the order topic.
     */
    fun toRefund(
        params: PaymentRequestParams,
        callBack: (success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit
    ) {
        operationType = CardOperationTypeEnum.REFUND
        genParams(params)

        params.topic = "ecrhub.pay.order"
        params.trans_type = "3"
        params.pay_scenario = "SWIPE_CARD"

        payInfoLogDataExt = null

        if (sdkType == SDK_TYPE_LOCAL) {
            this.callBack = callBack

            launchIntent(params)
        } else {
            // 检查连接状态后执行
            checkConnectBeforeOperation(connectCallback = ToRefundConnectListener(callBack, params))
        }
    }

    /**
     * Batch close needs no caller fields, so it builds fresh params. BATCH_START is logged and the
     * start time recorded before sending, so reportLog can later measure the duration.
     */
    fun toBatch(callBack: (success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit) {
        operationType = CardOperationTypeEnum.BATCH

        val params = PaymentRequestParams()

        genParams(params)

        params.topic = InvokeConstant.ECR_HUB_TOPIC_BATCH_CLOSE

        batchStartTime = System.currentTimeMillis()
        LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.BATCH_START))

        payInfoLogDataExt = null

        if (sdkType == SDK_TYPE_LOCAL) {
            this.callBack = callBack

            launchIntent(params)
        } else {
            // 检查连接状态后执行
            checkConnectBeforeOperation(connectCallback = ToBatchConnectListener(callBack, params))
        }
    }

    /**
     * Runs the suspending overload in the caller's scope, so cancelling that scope also stops the
     * query.
     */
    fun queryFromCloud(
        transId: String, coroutineScope: CoroutineScope,
        callback: (success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit
    ) {
        coroutineScope.launch {
            queryFromCloud(transId, callback)
        }
    }

    /**
     * Maps a cloud recall record to a payment result, returning null for null input. A card number
     * of four or more characters gives the last four, and six or more also gives the first six, so
     * a five-character value yields only the last four. transStatus is the status's string form,
     * or null.
     */
    fun transform(recallResponse: ResultRecallTransaction?): CardResultBean? {
        if (recallResponse == null) return null
        val result = CardResultBean()
        result.type = CardOperationTypeEnum.PAYMENT
        result.paymentPlatformType = PlatformType.CODE_PAY.value
        result.transId = recallResponse.trans_no
        result.cardType = recallResponse.card_scheme
        result.baseAmount = recallResponse.order_amount
        result.tipAmount = recallResponse.tip_amount
        result.authCode = recallResponse.auth_no
        result.cardDeviceSN = recallResponse.terminal_sn
        result.originReceiveData = GsonUtil.jsonToString(recallResponse)
        val cardNo = recallResponse.card_no
        if (cardNo != null && cardNo.length >= 4) {
            result.cardLastNum = cardNo.takeLast(4)
            if (cardNo.length >= 6) {
                result.cardFirstNum = cardNo.take(6)
            }
        }
        result.transStatus = recallResponse.trans_status?.toString()
        result.cardMethod = "Swipe"
        return result

    }


    /**
     * 按商户订单号查询交易结果
     */
    fun query(
        merchantOrderNo: String,
        payInfoLogDataExt: PayInfoLogDataExt?,
        callBack: (success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit
    ) {
        this.payInfoLogDataExt = payInfoLogDataExt

        operationType = CardOperationTypeEnum.QUERY

        val params = PaymentRequestParams()

        genParams(params)

        // The query carries only the merchant order number on the query topic.
        params.topic = "ecrhub.pay.query"
        params.merchant_order_no = merchantOrderNo

        if (sdkType == SDK_TYPE_LOCAL) {
            this.callBack = callBack

            launchIntent(params)
        } else {
            // 检查连接状态后执行
            checkConnectBeforeOperation(connectCallback = QueryAfterConnect(callBack, params))
        }
    }

    /**
     * Reports a connection failure with code 109, the same code onPayResult maps to the
     * connection-failed message.
     */
    internal fun connectFail(callBack: (success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit) {
        callBack(false, "109", ResourcesUtils.getString(R.string.connection_failed), null)
    }

    /**
     * Every request gets the same app_id, which launchIntent copies into the Intent.
     */
    private fun genParams(params: PaymentRequestParams) {
        params.app_id = "YOUR_CODEPAY_APP_ID"

    }

    /**
     * After this, a late local answer is ignored by onActivityResult.
     */
    fun clear() {
        callBack = null
    }

    /**
     * biz_data holds only the non-null request fields, so absent fields are left out of the JSON
     * rather than sent as null. The request is logged before launch.
     */
    private fun launchIntent(params: PaymentRequestParams, payInfoLogDataExt: PayInfoLogDataExt? = null) {
        val intent = Intent()
        intent.action = "com.codepay.transaction.call"
        intent.putExtra("version", "2.0")
        intent.putExtra("topic", params.topic)
        intent.putExtra("app_id", params.app_id)

        val bizDataJson = JSONObject()
        if (params.merchant_order_no != null) bizDataJson.put("merchant_order_no", params.merchant_order_no)
        if (params.pay_scenario != null) bizDataJson.put("pay_scenario", params.pay_scenario)
        if (params.pay_method_id != null) bizDataJson.put("pay_method_id", params.pay_method_id)
        if (params.order_amount != null) bizDataJson.put("order_amount", params.order_amount)
        if (params.trans_type != null) bizDataJson.put("trans_type", params.trans_type)
        if (params.tip_amount != null) bizDataJson.put("tip_amount", params.tip_amount)
        if (params.tip_adjustment_amount != null) bizDataJson.put("tip_adjustment_amount", params.tip_adjustment_amount)
        if (params.orig_merchant_order_no != null) bizDataJson.put(
            "orig_merchant_order_no", params.orig_merchant_order_no
        )
        intent.putExtra("biz_data", bizDataJson.toString())
        payInfoLogDataExt?.requestContent = GsonUtil.jsonToString(params)
        payInfoLogDataExt?.note = "发起code pay T2请求;"
        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        // If no app handles the action, a toast is shown and callBack gets failure 109. Every
        // local path sets callBack before calling here.
        try {
            getContent?.launch(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast("未检测到CodePay Register应用")
            e.printStackTrace()
            callBack?.invoke(false, "109", ResourcesUtils.getString(R.string.transaction_failed), null)
        }
    }

    /**
     * Local answers arrive only through the CODE_PAY launcher and are dropped when no handler is
     * left. Anything other than RESULT_OK with data, such as the register app closing without a
     * result, is failure 109 with the transaction-failed message.
     */
    private fun onActivityResult(resultCode: Int, data: Intent?) {
        val callback = callBack ?: return

        if (resultCode == Activity.RESULT_OK && data != null) {
            onPayResult(callback, genResponseParams(data))
        } else {
            payInfoLogDataExt?.let { it.note += "code pay T2 返回应用失败;" }
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            callBack?.invoke(false, "109", ResourcesUtils.getString(R.string.transaction_failed), null)
        }

    }

    /**
     * Copies the Intent extras into a response object. biz_data and device_data arrive as JSON
     * strings and are parsed with Gson into their nested types.
     */
    private fun genResponseParams(data: Intent): PaymentResponseParams {
        val params = PaymentResponseParams()

        params.response_code = data.getStringExtra("response_code")
        params.app_id = data.getStringExtra("app_id")
        params.topic = data.getStringExtra("topic")

        params.biz_data =
            GsonUtil.fromJson(data.getStringExtra("biz_data"), PaymentResponseParams.BizData::class.java)
        params.device_data = GsonUtil.fromJson(
            data.getStringExtra("device_data"), PaymentResponseParams.DeviceData::class.java
        )
        params.request_id = data.getStringExtra("request_id")
        params.response_msg = data.getStringExtra("response_msg")
        params.timestamp = data.getStringExtra("timestamp")
        return params
    }

    /**
     * The log entry is written on the calling thread, while the result is built and delivered on
     * the main thread. Codes 000 and 0 are success, and null data is failure 004. A batch close
     * answered with TRANSACTION_DOES_NOT_EXIST is success with a mostly empty result. Code 109
     * maps to the connection-failed text and any other failure to transaction-failed, with the
     * terminal's own message kept in errorMsg.
     */
    internal fun onPayResult(
        callBack: (success: Boolean, resultCode: String?, resultMessage: String?, data: CardResultBean?) -> Unit,
        data: PaymentResponseParams?,
        errorInfo: Pair<String?, String?>? = null
    ) {
        payInfoLogDataExt?.apply {
            requestContent = ""
            responseContent = GsonUtil.jsonToString(mapOf("data" to data, "errorCode" to errorInfo?.first, "errorMsg" to errorInfo?.second))
            if (sdkType == 1) {
                note += "收到 code pay T2 返回数据;"
            } else {
                note += "收到 code pay P5L 返回数据;"
            }
            upload(LogScene.PAY_PROCESSING)
        }


        MainThreadExecutor.runOnMainThread {
            val cardResultBean = CardResultBean(operationType, 3)

            if (data != null) {

                cardResultBean.originReceiveData = GsonUtil.jsonToString(data)

                if (data.response_code == "000" || data.response_code == "0") {
                    cardResultBean.transStatus = data.biz_data.trans_status
                    cardResultBean.transId = data.biz_data.merchant_order_no
                    cardResultBean.cardType = data.biz_data.pay_method_id
                    cardResultBean.cardMethod = "Swipe"

                    // A missing tip counts as 0. requestedAmount is tip plus base, so base 10.00
                    // and tip 2.00 give 12.00. approvedAmount equals it while
                    // getAnalogPartialApproval returns false; otherwise the sum is halved with
                    // HALF_UP at its own scale, giving 6.00.
                    cardResultBean.tipAmount = data.biz_data.tip_amount ?: "0"
                    cardResultBean.baseAmount = data.biz_data.order_amount
                    cardResultBean.requestedAmount =
                        with(StringUtils) { cardResultBean.tipAmount.toBD() }.add(with(StringUtils) { cardResultBean.baseAmount.toBD() })
                            .toPlainString()
                    cardResultBean.approvedAmount = if(getAnalogPartialApproval()){
                        with(StringUtils) { cardResultBean.tipAmount.toBD() }.add(with(StringUtils) { cardResultBean.baseAmount.toBD() })
                            .divide(BigDecimal(2), RoundingMode.HALF_UP).toPlainString()
                    }else{
                        with(StringUtils) { cardResultBean.tipAmount.toBD() }.add(with(StringUtils) { cardResultBean.baseAmount.toBD() })
                            .toPlainString()
                    }

                    // A 16-digit number keeps its first six and last four digits; shorter values
                    // keep only what their length allows.
                    data.biz_data.card_no?.let {
                        if (it.length >= 4) {
                            cardResultBean.cardLastNum = it.substring(it.length - 4)
                        }
                        if (it.length >= 6) {
                            cardResultBean.cardFirstNum = it.substring(0, 6)
                        }
                    }

                    cardResultBean.authCode = data.biz_data.auth_code ?: ""
                    cardResultBean.paymentDeviceIp = data.device_data.ip_address


                    cardResultBean.mId = data.biz_data.merchant_no
                    cardResultBean.aId = data.biz_data.ref_no
                    // In local mode the terminal is this device, so its own SN is used; network
                    // mode takes the terminal_sn reported in the answer.
                    if (sdkType == 1) {
                        cardResultBean.cardDeviceSN = DeviceUtils.getSN()
                    } else {
                        cardResultBean.cardDeviceSN = data.biz_data.terminal_sn
                    }

                    // Merchant and terminal are reported, and a batch close logged, before the
                    // caller hears of success.
                    uploadCodePayInfo(data.biz_data.merchant_no, data.biz_data.terminal_sn)
                    reportLog(data, cardResultBean, true)

                    callBack(true, "000", "success", cardResultBean)
                } else {
                    reportLog(data, cardResultBean, false)

                    // 如果当前操作是BATCH且交易不存在，则视为成功
                    if (operationType == CardOperationTypeEnum.BATCH &&
                        data.response_code == InvokeConstant.TRANSACTION_DOES_NOT_EXIST) {
                        callBack(true, "000", "success", cardResultBean)
                        return@runOnMainThread
                    }

                    val msg = if (data.response_code == "109") {
                        ResourcesUtils.getString(R.string.connection_failed)
                    } else {
                        ResourcesUtils.getString(R.string.transaction_failed)
                    }
                    payInfoLogDataExt?.let { it.resultMsg = "${data.response_code},$msg" }
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

                    cardResultBean.errorMsg = transformMsg(data)

                    callBack(false, data.response_code, msg, cardResultBean)
                }
            } else {
                reportLog(data, cardResultBean, false)

                payInfoLogDataExt?.let { it.resultMsg = "004," + ResourcesUtils.getString(R.string.transaction_failed) }
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                callBack(
                    false,
                    "004",
                    ResourcesUtils.getString(R.string.transaction_failed),
                    cardResultBean
                )
            }
        }
    }

    /**
     * Replaces one known terminal message with a localized string; any other message, or null,
     * passes through unchanged.
     */
    private fun transformMsg(data: PaymentResponseParams?): String? {
        return if (data?.response_msg == "Register unavailable for communication") {
            ResourcesUtils.getString(R.string.register_not_in_home)
        } else {
            data?.response_msg
        }


    }

    private fun getAnalogPartialApproval(): Boolean {
        return false
    }


    /**
     * Only batch-close answers are logged, as success or failure, with the start time and the
     * milliseconds elapsed since toBatch.
     */
    private fun reportLog(data: PaymentResponseParams?, cardResult: CardResultBean?, isSuccess: Boolean) {
        if (data?.topic == InvokeConstant.ECR_HUB_TOPIC_BATCH_CLOSE) {
            LogReportManger.uploadLog(
                UploadLogEntity.BatchLog(
                    if (isSuccess) LogScene.BATCH_SUCCESS else LogScene.BATCH_FAIL, BatchOperationRecord(
                        batchStartTime, null, System.currentTimeMillis() - batchStartTime, cardResult
                    )
                )
            )
        }
    }

    /**
     * Nothing is sent unless both mid and sn are non-empty. With no saved mid it uploads the pair;
     * with one saved, it uploads only when the saved SN list lacks this sn. If the saved mid
     * differs from mid, it also uploads mid with an empty SN and logs the old and new values, so
     * one call can upload twice.
     */
    internal fun uploadCodePayInfo(mid: String?, sn: String?) {
        if (sn.isNullOrEmpty() || mid.isNullOrEmpty()) return
        val codePayInfoMid = GlobalDataManger.shopInfoManger.codePayInfo?.codePayMid
        if (codePayInfoMid.isNullOrEmpty()) {
            //本地未保存 上传数据
            GlobalDataManger.shopInfoManger.uploadCodePayInfo(mid, sn)
        } else {
            val codePayDeviceSnList = GlobalDataManger.shopInfoManger.codePayInfo?.deviceSnList
            if (GlobalDataManger.shopInfoManger.codePayInfo != null && codePayDeviceSnList?.contains(sn) == false) {
                //sn不匹配时上传
                GlobalDataManger.shopInfoManger.uploadCodePayInfo(mid, sn)
            }
        }

        if (codePayInfoMid.isNullOrEmpty().not() && mid != codePayInfoMid) {
            //新的mid 上传mid发生变化日志  并且设置成空字符串
            GlobalDataManger.shopInfoManger.uploadCodePayInfo(mid, "")
            LogReportManger.uploadLog(
                UploadLogEntity.PaymentLog(
                    LogScene.CODE_PAY_MID_DIFFERENT,
                    mapOf("oldMid" to codePayInfoMid.orEmpty(), "newMid" to mid)
                )
            )
        }
    }

}
