/*
 * Keeps the shop's shared settings in step with the server. It listens for push messages on the
 * long connection and refreshes the cached data each one names. execute stores an optional
 * callback, starts the first loads of the pickup screen, shop config, weight accuracy and AYCE
 * settings, and registers one listener for fifteen message codes; close removes that same listener
 * and drops the callback. Each push goes through getMsgFromServer, which parses the payload for
 * its code and writes it into GlobalDataManger or CacheModel. Code 1020 carries requests from
 * other devices, which dealCrossData carries out and answers through CrossDataManager.
 */
package com.evrivex.order.mvp.presenter

import android.app.Activity
import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.KdsDrawDishNotify
import com.evrivex.enginelib.business.bean.CrossDeviceDataBean
import com.evrivex.enginelib.business.bean.MsnHolderBean
import com.evrivex.enginelib.business.bean.WeightConfigureBean
import com.evrivex.enginelib.business.bean.enumtype.CrossDeviceTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.LockOrderRespTypeEnum
import com.evrivex.enginelib.entity.HappyHourSettingEntity
import com.evrivex.enginelib.entity.MerchantAyceConfigEntity
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.enginelib.entity.PrinterEntity
import com.evrivex.enginelib.entity.SettingsPickupCallScreen
import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.enginelib.managers.KdsDrawDishLog
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.CloverCrossRequestBean
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.golobal.CrossDataManager
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.manager.KdsDrawGoodsPrintManager
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.EventBus

/**
 * As a singleton it holds a single callBack at a time, so a second execute replaces the callback
 * passed by the first.
 */
object ShopSettingsPresenter {


    /**
     * Built lazily and then reused, so close passes removeLongConnectionCallBack the very instance
     * that execute registered. Every result goes straight to getMsgFromServer.
     */
    private val longConnect: LongNetManager.CallBack<ResponseProtocol<*>> by lazy {
        object : LongNetManager.CallBack<ResponseProtocol<*>> {
            override fun onResult(data: ResponseProtocol<*>?) {
                getMsgFromServer(data)
            }

            override fun onDisconnect() {

            }
        }
    }

    private const val TAG = "ShopSettingsPresenter"

    /**
     * True only when this device's inner IP equals the server IP saved in CacheModel. Code 1051
     * uses it so that every other device returns without printing.
     */
    private fun isMainHost() : Boolean{
        val curIp = IpUtil.getInnerIpAddress(true)
        val configIp = CacheModel.getServerIp()
        return curIp == configIp
    }

    /**
     * Stores the callback before registering, so a push that arrives right after registration can
     * already report its code. The four load calls run before the listener is added.
     */
    fun execute(callBack: ((Int)->(Unit))? = null) {
        this.callBack = callBack
        //服务器信息, 网络任务
        GlobalDataManger.shopInfoManger.loadSettingsPickupScreen()
        GlobalDataManger.shopInfoManger.loadShopConfig()
        GlobalDataManger.shopInfoManger.loadWeightAccuracy()
        GlobalDataManger.shopInfoManger.loadAyceConfig()
        // Each code in this list has its own branch in getMsgFromServer; the inline notes name the
        // setting each one refreshes.
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect, mutableListOf(
            1012,   //门店信息
            1014,   //类型
            1015,   //用户信息
            1018,   //打印机设置信息
            1019,   //语言设置
            1020,   //跨设备数据交互
            1030,   //打印机列表
            2000,   //取餐叫号屏设置
            1040,   // 称重精度缓存
            1060,   //欢乐时光设置
            1051,   //KDS出品
            1022,   //支付设置
            1200,   //门店配置
            1023,   //门店离线扩展信息
            1024    //AYCE配置
        ))
    }

    /**
     * Receives the code of a handled message, but only for 1012, 1014, 1015, 1019, 1022, 1023 and
     * 1040. It is null when execute got no argument or after close, and then every invoke is
     * skipped.
     */
    private var callBack: ((Int) -> (Unit))? = null

    /**
     * Undoes execute: pushes stop reaching getMsgFromServer through this listener, and any login
     * or language callback still in flight finds callBack null.
     */
    fun close() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect)
        this.callBack = null
    }


    /**
     * Ignores a null message. A code with no branch falls through silently. Most branches also
     * return early, with no callback, when the payload is null.
     */
    internal fun getMsgFromServer(data: ResponseProtocol<*>?) {
        if (data == null) return
        LogUtil.d(
            "front",
            "getMsgFromServer:${data.code}"

        )
        when (data.code) {
            // 门店信息
            1012 -> {
                if (data.data == null) return
                // data.data has no static type, so it is turned back into a JSON string and parsed
                // again into the typed entity.
                val entity = GsonUtil.fromJson<MerchantSettingEntity>(
                    GsonUtil.jsonToString(data.data),
                    MerchantSettingEntity::class.java
                )
                // Replaces the whole entity, including any extInfoOffline set earlier by code
                // 1023.
                GlobalDataManger.shopInfoManger.shopSettingEntity = entity
                callBack?.invoke(1012)
            }

            // 语言设置
            1019 -> {
                // Reloads the language list. The callback fires only when content is true and code
                // is 1, so a failed load stays silent.
                GlobalDataManger.shopInfoManger.getLanguageSettingList { content, code, msg ->
                    if(content && code == 1){
                        callBack?.invoke(1019)
                    }
                }
            }
            // 用户信息
            1015 -> {
                // Prefers the logged-in user entity and falls back to the cached account's userId.
                val accountId =
                    GlobalDataManger.userManger.userEntity?.accountId
                        ?: CacheModel.getAccountInfo()?.userId
                // With no account id known there is nothing to log in with, so the callback is
                // reported at once.
                if (accountId == null) {
                    callBack?.invoke(1015)
                    return
                }
                // Logs in again with a null PIN for the known account. The callback fires only
                // when code is 1, so a failed login reports nothing.
                GlobalDataManger.userManger.loginWithPinCode(
                    null,
                    accountId
                ) { s, code, msg ->
                    if (code == 1) {
                        callBack?.invoke(1015)
                    }
                }
            }
            // 订单类型
            1014 -> {
                if (data.data == null) return
                // The TypeToken keeps the list's element type, so Gson builds OrderTypeEntity
                // items and not plain maps.
                val set = GsonUtil.fromJson(
                    GsonUtil.jsonToString(data.data),
                    object : TypeToken<List<OrderTypeEntity>>() {}.type
                ) as List<OrderTypeEntity>
                GlobalDataManger.shopInfoManger.shopOrderTypeList = set
                callBack?.invoke(1014)
            }
            // 打印机设置信息
            1018 -> {
                // The payload is not read; the print scheme list is fetched again with no
                // callback.
                GlobalDataManger.shopInfoManger.getPrintSchemeList(null)
            }
            // 跨设备数据交互
            1020 -> {
                val dataBeanJson = GsonUtil.jsonToString(data.data)
                // A payload that fails to parse becomes null instead of throwing out of the
                // listener.
                val receiveCross = try {
                    GsonUtil.fromJson<CrossDeviceDataBean>(
                        dataBeanJson,
                        object : TypeToken<CrossDeviceDataBean>() {}.type
                    )
                } catch (ex: Exception) {
                    null
                } as CrossDeviceDataBean?

                LogUtil.d("CROSS_TEST","receive cross data: $data")
                // An unparsable request is only logged, so the sending device gets no reply.
                if (receiveCross == null) {
                    LogReport.i(
                        LogModuleEnum.CONNECT.descriptionZh,
                        LogModuleEnum.CONNECT.descriptionEn,
                        "receiveCross is null",
                        LogModuleEnum.CONNECT
                    )
                    return
                }
                // Every reply from here on goes back through CrossDataManager.
                dealCrossData(receiveCross)

            }

            //支持电子称的重量精度
            1040 -> {
                if (data.data == null) return
                val set = GsonUtil.fromJson(
                    GsonUtil.jsonToString(data.data),
                    object : TypeToken<MutableList<WeightConfigureBean?>?>() {}.type
                ) as List<WeightConfigureBean>
                // The list is handed to the manager rather than assigned directly.
                GlobalDataManger.shopInfoManger.updateWeightAccuracy(set)
                callBack?.invoke(1040)
            }
            // 欢乐时光设置
            1060 -> {
                // A push with no payload triggers a fresh fetch of the happy hour list; one with a
                // payload replaces the list outright.
                if (data.data == null) {
                    GlobalDataManger.shopInfoManger.getHappyHourList(null)
                } else {
                    val set = GsonUtil.fromJson(
                        GsonUtil.jsonToString(data.data),
                        object : TypeToken<MutableList<HappyHourSettingEntity?>?>() {}.type
                    ) as List<HappyHourSettingEntity>
                    // Stored as a mutable copy of the parsed list.
                    GlobalDataManger.shopInfoManger.happyHourList = set.toMutableList()
                }
            }

            // KDS出品
            1051 -> {
                // Only the main host, as isMainHost decides, prints the draw ticket.
                if(!isMainHost()){
                    return
                }
                // The payload must already be a JSON string. Any other type, null or "" is logged
                // under KDS and dropped.
                val requestStr = data.data as? String
                if(requestStr.isNullOrEmpty()){
                    LogReport.i(
                        LogModuleEnum.KDS.descriptionZh,
                        LogModuleEnum.KDS.descriptionEn,
                        KdsDrawDishLog(printSchemeIds = HashSet(), serialNumbers = HashSet(), needSkipPrintSchemeIds = HashSet(), logMsg = "Get Goods draw notify data is null").toJsonStr()
                    )
                    return
                }
                val notify = GsonUtil.fromJson(requestStr, KdsDrawDishNotify::class.java)
                // The notify passed on is rebuilt from the four fields orderId, goodsList,
                // needSkipPrintSchemeList and isPrinted of the parsed one.
                if(notify != null){
                    // 打印出品单
                    KdsDrawGoodsPrintManager.onPrintDrawGoods(
                        KdsDrawDishNotify(notify.orderId, notify.goodsList, notify.needSkipPrintSchemeList, notify.isPrinted)
                    )
                }else{
                    LogReport.i(
                        LogModuleEnum.KDS.descriptionZh,
                        LogModuleEnum.KDS.descriptionEn,
                        KdsDrawDishLog(printSchemeIds = HashSet(), serialNumbers = HashSet(), needSkipPrintSchemeIds = HashSet(), logMsg = "Get Goods draw notify data-json is null").toJsonStr()
                    )
                }
            }
            // 支付设置
            1022 -> {
                val type: Type = object :
                    TypeToken<PaymentSettingsBean>() {}.type
                // A payload that is not a string ends the branch with nothing saved and no
                // callback.
                val paymentSettingsRespStr = data.data as? String ?: return
                val paymentSettingsResp =
                    GsonUtil.fromJson<PaymentSettingsBean?>(paymentSettingsRespStr, type)
                // The parsed bean is saved as it comes back, which may be null.
                CacheModel.savePaymentSettings(paymentSettingsResp)
                callBack?.invoke(1022)
            }
            
            // 打印机列表
            1030 ->{
                if(data.data == null) return
                // Replaces the whole printer list with a mutable copy, and no callback follows.
                val entity =  GsonUtil.fromJson(GsonUtil.jsonToString(data.data), object : TypeToken<List<PrinterEntity>>() {}.type) as List<PrinterEntity>
                GlobalDataManger.shopInfoManger.printerList = entity.toMutableList()

            }

            // 门店离线扩展信息
            1023 ->{
                // Null or "" leaves the stored value unchanged.
                val dataStr = data.data as String?
                if(TextUtils.isEmpty(dataStr)) return
                // If no shop setting entity is loaded yet, the assignment is skipped but the
                // callback below still fires.
                GlobalDataManger.shopInfoManger.shopSettingEntity?.extInfoOffline = dataStr
                callBack?.invoke(1023)
            }
            // 取餐叫号屏设置
            2000 ->{
                //服务器信息
                if(data.data == null) return
                // Goes to the manager's update method; no callback is reported for this code.
                val callNumberSetting = GsonUtil.fromJson(GsonUtil.jsonToString(data.data), object : TypeToken<SettingsPickupCallScreen>() {}.type) as SettingsPickupCallScreen
                GlobalDataManger.shopInfoManger.updateSettingsPickupScreen(callNumberSetting)
            }
            // 门店配置
            1200 -> {
                if(data.data == null) return
                // Parsed with a TypeToken and handed to updateShopConfig, without a callback.
                val config = GsonUtil.fromJson(GsonUtil.jsonToString(data.data), object :
                    TypeToken<ShopConfigEntity>() {}.type) as ShopConfigEntity
                GlobalDataManger.shopInfoManger.updateShopConfig(config)
            }
            // AYCE配置
            1024 -> {
                if(data.data == null) return
                // Handed to updateAyceConfig; unlike most codes here, no callback follows.
                val entity = GsonUtil.fromJson(GsonUtil.jsonToString(data.data), object :
                    TypeToken<MerchantAyceConfigEntity>() {}.type) as MerchantAyceConfigEntity
                GlobalDataManger.shopInfoManger.updateAyceConfig(entity)
            }
        }
    }

    /**
     * 处理来自其他设备/clover收银机中的各种请求
     */
    private fun dealCrossData(receiveCross: CrossDeviceDataBean) {
        // One response object per request. Each branch fills code, msg and data. Enter-table
        // requests are answered through responseLockOrder, and all other types through
        // responseClover. In these branches code 1 means success and 0 failure.
        val responseCross = com.evrivex.enginelib.kernel.bean.ResponseProtocol<String>()
        when (receiveCross.type) {
            // 其他设备请求进入桌台/订单
            CrossDeviceTypeEnum.ENTER_TABLE_OR_ORDER.type -> {
                // Gson解析
                var reqBean: MsnHolderBean? = null
                // A parse exception is swallowed and leaves reqBean null, which the next check
                // answers.
                try {
                    reqBean = GsonUtil.fromJson(
                        receiveCross.requestContent,
                        object : TypeToken<MsnHolderBean?>() {}.type
                    ) as MsnHolderBean?
                } catch (e: Exception) {
                }

                // The sender is told the content could not be parsed, with code 0.
                if (reqBean == null) {
                    responseCross.code = 0
                    responseCross.msg = "requestContent parse error"
                    CrossDataManager.responseLockOrder(receiveCross, responseCross)
                } else {
                    val request: MsnHolderBean = reqBean
                    // LockOrderManger decides whether this device gives up the table; the answer
                    // arrives as agree, and the reply is sent only from inside this callback.
                    LockOrderManger.dealEnterOrderRequest(request) { agree ->
                        if (agree) {
                            // 同意让出桌台: 退出当前桌台并上报日志
                            val bus: EventBus = EventBusActivityScope.getDefault(ActivtyInstance.getInstance().context() as Activity)
                            // The event bus is scoped to the current context, whose cast to
                            // Activity requires that context to be an Activity. The posted event
                            // carries the requested order id so this device leaves that table.
                            val event = OrderAutoExitEvent(110)
                            event.tableOrderId = request.orderId
                            bus.post(event)
                            // Records who gave up the table. A null order id is logged as "".
                            val map = HashMap<String, String?>()
                            map["userId"] = CacheModel.getAccountInfo().userId
                            map["userName"] = CacheModel.getAccountInfo().username
                            map["orderId"] = request.orderId ?: ""
                            map["note"] = "\u684c\u53f0\u88ab\u62a2,\u9000\u51fa\u684c\u53f0"
                            map["action"] = "\u62a2\u684c\u53f0"
                            LogReport.i(
                                LogModuleEnum.ORDER.descriptionZh,
                                LogModuleEnum.ORDER.descriptionEn,
                                Gson().toJson(map),
                                LogModuleEnum.ORDER
                            )
                            // The entry right passes to the requester only after the exit event is
                            // posted and the log is sent.
                            LockOrderManger.moveEnterRightToOther(request)
                            val sn = DeviceUtils.getSN()
                            // Describes this device in the reply: the order id, the cached
                            // account's name and id, the device name and its serial number.
                            val bean = MsnHolderBean(
                                request.orderId,
                                CacheModel.getAccountInfo().username,
                                CacheModel.getAccountInfo().userId,
                                GlobalDataManger.shopInfoManger.getRealDeviceName(),
                                sn
                            )
                            // OTHER_AGREE tells the sender it may enter the order.
                            responseCross.code = LockOrderRespTypeEnum.OTHER_AGREE.type
                            responseCross.data = GsonUtil.jsonToString(bean)
                            CrossDataManager.responseLockOrder(receiveCross, responseCross)
                        } else {
                            // On refusal the entry right stays here, and the reply carries the
                            // same device description with OTHER_REFUSE.
                            LockOrderManger.doNotMoveEnterRightToOther(request)
                            val sn = DeviceUtils.getSN()
                            val bean = MsnHolderBean(
                                request.orderId,
                                CacheModel.getAccountInfo().username,
                                CacheModel.getAccountInfo().userId,
                                GlobalDataManger.shopInfoManger.getRealDeviceName(),
                                sn
                            )
                            responseCross.code = LockOrderRespTypeEnum.OTHER_REFUSE.type
                            responseCross.data = GsonUtil.jsonToString(bean)
                            CrossDataManager.responseLockOrder(receiveCross, responseCross)
                        }
                    }
                }
            }

            CrossDeviceTypeEnum.CONFITM_PAYMENT_STATUS.type -> {
                // Answers once the payment device connection check returns: code 1 or 0 from its
                // result, its message, and no data.
                PayCardCommonUtils.toConfirmPayDeviceConnectStatus { s: Boolean, msg: String?, any: Any? ->
                    responseCross.code = if(s)1 else 0
                    responseCross.msg = msg
                    responseCross.data = null

                    CrossDataManager.responseClover(receiveCross, responseCross)
                }
            }

            // Clover支付
            // 小费调整
            CrossDeviceTypeEnum.CLOVER_ADJUST.type -> {
                // The raw request text, or "" if absent, is logged before parsing, so a request
                // that fails to parse still leaves a record.
                LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.RECEIVE_CMD_TIP_ADJUST, hashMapOf(
                    "reqBean" to (receiveCross.requestContent ?: "")
                )))
                // The senders (OrderPaymentCreditCardManger) put the new tip in amount. If parsing
                // fails, the adjust still runs with tip 0 and an empty transaction id. The reply
                // carries whatever toAdjustOpt reports.
                var reqBean : CloverCrossRequestBean? = null
                try {
                    reqBean = GsonUtil.fromJson(
                            receiveCross.requestContent,
                            object : TypeToken<CloverCrossRequestBean?>() {}.type
                    ) as CloverCrossRequestBean
                } catch ( e: Exception){}
                PayCardCommonUtils.toAdjustOpt(reqBean?.amount ?: 0 ,reqBean?.originTransId ?: ""){s,message,any->
                    responseCross.code = if(s)1 else 0
                    responseCross.msg = message
                    responseCross.data = GsonUtil.jsonToString(any)
                    CrossDataManager.responseClover(receiveCross, responseCross)
                }

            }

            CrossDeviceTypeEnum.CLOVER_VOID.type -> {
                LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.RECEIVE_CMD_VOID, hashMapOf(
                    "reqBean" to (receiveCross.requestContent ?: "")
                )))
                // As in the adjust branch, a parse failure is swallowed and the void still runs,
                // with "" as the transaction id and a null auth code.
                var reqBean : CloverCrossRequestBean? = null
                try {
                    reqBean = GsonUtil.fromJson(
                        receiveCross.requestContent,
                        object : TypeToken<CloverCrossRequestBean?>() {}.type
                    ) as CloverCrossRequestBean
                } catch ( e: Exception){}
                // The current activity is passed along with the transaction details, and the reply
                // goes out from the result callback.
                PayCardCommonUtils.toVoid(
                    ActivtyInstance.getInstance().current() ,null,reqBean?.originTransId ?: "",reqBean?.origAuthCode,2,false){
                        s, message, any ->
                    responseCross.code = if (s) 1 else 0
                    responseCross.msg = message
                    responseCross.data = GsonUtil.jsonToString(any)
                    CrossDataManager.responseClover(receiveCross,responseCross)
                }
            }

            CrossDeviceTypeEnum.CLOVER_REFUND.type -> {
                LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.RECEIVE_CMD_VOID, hashMapOf(
                    "reqBean" to (receiveCross.requestContent ?: "")
                )))

                // A missing payment device, or one without a type, counts as type 0.
                val type = PaymentDevice.payDevice?.paymentDeviceType?.type ?: 0
                // A refund is tried only when the bound device type equals
                // PaymentDeviceEnum.Clover.type. A failed parse still refunds, with amount 0 and
                // "" as the transaction id.
                if(type == PaymentDeviceEnum.Clover.type){
                    var reqBean : CloverCrossRequestBean? = null
                    try {
                        reqBean = GsonUtil.fromJson(
                            receiveCross.requestContent,
                            object : TypeToken<CloverCrossRequestBean?>() {}.type
                        ) as CloverCrossRequestBean
                    } catch ( e: Exception){}
                    PayCardCommonUtils.toRefund(
                        null, reqBean?.originTransId ?: "",
                        ActivtyInstance.getInstance().current() ,(reqBean?.amount ?: 0),0,false,type){
                        s, message, any ->
                        responseCross.code = if (s) 1 else 0
                        responseCross.msg = message
                        responseCross.data = GsonUtil.jsonToString(any)
                        CrossDataManager.responseClover(receiveCross,responseCross)
                    }
                }else{
                    // Any other type is refused with code 0, and the message carries the type it
                    // found.
                    responseCross.code = 0
                    responseCross.msg = "The sub device is not currently bound to clover: $type"
                    CrossDataManager.responseClover(receiveCross,responseCross)
                }
            }

            CrossDeviceTypeEnum.CLOVER_BATCH.type -> {
                LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.RECEIVE_CMD_BATCH, hashMapOf(
                    "reqBean" to (receiveCross.requestContent ?: "")
                )))

                // Unlike the other branches, a parse failure here logs the raw content before
                // going on with a null reqBean.
                var reqBean : CloverCrossRequestBean? = null
                try {
                    reqBean = GsonUtil.fromJson(
                        receiveCross.requestContent,
                        CloverCrossRequestBean::class.java
                    ) as CloverCrossRequestBean?
                } catch ( e: Exception){
                    LogUtil.e(TAG, "receiveCross.requestContent: ${receiveCross.requestContent}")
                }
                // The sender's serial number goes along with the possibly null request. The reply
                // takes its message from the third callback argument, and the second argument is
                // not used.
                PayCardCommonUtils.toBatch(receiveCross.senderSn, reqBean) {
                        s, str, message, any ->
                    LogUtil.e(TAG, "toBatch: ${GsonUtil.jsonToString(any)}")
                    responseCross.code = if (s) 1 else 0
                    responseCross.msg = message
                    responseCross.data = GsonUtil.jsonToString(any)
                    CrossDataManager.responseClover(receiveCross,responseCross)
                }
            }

            else -> {
                // A type with no branch is still answered, with code 0 and the type in the
                // message, so the sender gets a reply.
                responseCross.code = 0
                responseCross.msg = "unsupported type: ${receiveCross.type}"

                CrossDataManager.responseClover(receiveCross, responseCross)
            }
        }
    }
}
