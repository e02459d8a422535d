/*
 * Keeps the logged-in shop's state in one object: shop info, merchant settings, order types,
 * printers and print schemes, languages and their labels, happy hours, pickup screen settings,
 * shop config, weight units and AYCE config. Most load methods send a request through
 * SendToContentServer, store the payload in a field and report back through a callback. Pickup
 * screen, shop config and AYCE updates also save JSON to SharedPreferences and post the value on
 * the current activity's EventBusActivityScope. The constructor restores shop info and the pickup
 * screen from preferences. getShopSettings starts the pickup screen, shop config, weight and AYCE
 * loads and chains the order type request, and the query methods read these fields and fall back
 * to defaults while a field is still empty.
 */
package com.evrivex.order.golobal

import android.app.Activity
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.ConnectRecordVO
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.business.bean.WeightConfigureBean
import com.evrivex.enginelib.business.bean.enumtype.LanguageKeyIdLabelEnum
import com.evrivex.enginelib.business.bean.enumtype.LanguageKeyTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderServerTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.enginelib.entity.HappyHourSettingEntity
import com.evrivex.enginelib.entity.MerchantAyceConfigEntity
import com.evrivex.enginelib.entity.MerchantLanguageSettingEntity
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.entity.PrinterEntity
import com.evrivex.enginelib.entity.SettingsPickupCallScreen
import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.enums.LanguageTypeEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.event.MerchantAyceConfigEvent
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.log.ShadowLogTest
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.table.bean.OrderInfoCompact
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.utils.getOrderTypeName
import com.evrivex.order.utils.getServerOrderTypeName
import com.evrivex.order.utils.payment.MockCardPayment
import com.evrivex.order.utils.payment.codepay.CodePayInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class ShopInfoManger {
    /**
     * Restored in init from "current_shop_info" and replaced by saveCurrentShopInfo; merchantId
     * and timeZoneName are read from it by getShopSettings and getHappyHourAvailableList.
     */
    var shopInfo: ZBSShopModel? = null// 当前登录商户信息
    var gson = Gson()
    /**
     * Stays null until getShopSettings succeeds. While it is null each check takes its own
     * fallback: checkTipMoreThanSet gives true, orderNeedInputInfo gives true, needPayFirst and
     * payFirstCanOrder give false, and getShopGTipValue gives "0".
     */
    var shopSettingEntity: MerchantSettingEntity? = null// 商户设置信息
    /**
     * Only getShopOrderTypeList writes this, and only with a non-null payload, so a failed request
     * keeps the previous list.
     */
    var shopOrderTypeList: List<OrderTypeEntity>? = null // 商户支持的订单类型
    var printSchemeList: MutableList<PrintSchemeEntity> = arrayListOf() // 打印方案列表
    var printerList: MutableList<PrinterEntity> = arrayListOf() // 打印机列表，带有设备信息
    var languageSettingList: MutableList<MerchantLanguageSettingEntity> = arrayListOf() //语言列表
    /**
     * Set only by getOrderTypeLanguageList when the response code is 1. Its keyLanguageMap is
     * looked up with keys of the form "<key type>_<language id>_<key>".
     */
    var orderTypeLanguageDetail: LanguageDetailVO? = null//订单类型多语言
    var happyHourList: MutableList<HappyHourSettingEntity> = arrayListOf()
    /**
     * Written only through updateSettingsPickupScreen, so each change is also posted and saved.
     */
    var settingsPickupScreen = SettingsPickupCallScreen()
    /**
     * The private setter sends every change through updateShopConfig, which saves the config and
     * posts it.
     */
    var shopConfig = ShopConfigEntity()
        private set
    /**
     * Unit id to weight settings. updateWeightAccuracy rebuilds it as a whole; weightEntityOf
     * reads it.
     */
    private val weightMap = mutableMapOf<Long, WeightConfigureBean>()
    var ayceConfig: MerchantAyceConfigEntity? = null

    /**
     * Cache for getRealDeviceName; an empty value means the name has not been resolved yet.
     */
    private var deviceName = ""
    var codePayInfo: CodePayInfo? = null
    var isShowTableShape: Boolean = false


    /**
     * Any Throwable thrown while restoring is swallowed, so a missing or corrupt preference leaves
     * the field at its default. Gson returns null for an empty string, so an empty saved value
     * leaves shopInfo null.
     */
    init {
        try {
            val savedShopInfo: String? = SharedPreferencesUtil.get(
                AppManager.getApplication(),
                "current_shop_info",
                "",
            ) as String
            shopInfo = gson.fromJson(savedShopInfo, ZBSShopModel::class.java)
        } catch (ignored: Throwable) {
        }
        // The preference key includes the account's shopId. With no shopId no lookup is made and a
        // default SettingsPickupCallScreen is used.
        var savedScreen: SettingsPickupCallScreen? = null
        try {
            val shopId = CacheModel.getAccountInfo().shopId
            if (!shopId.isNullOrEmpty()) {
                val savedSettingsPickupScreen: String? = SharedPreferencesUtil.get(
                    AppManager.getApplication(),
                    "current_settings_pickup_call_screen_$shopId",
                    "",
                ) as String
                savedScreen =
                    gson.fromJson(savedSettingsPickupScreen, SettingsPickupCallScreen::class.java)
            }
        } catch (ignored: Throwable) {
        }
        // Going through updateSettingsPickupScreen means the restored or default value is also
        // posted on the current activity's event bus and saved again under its own shopId key.
        updateSettingsPickupScreen(savedScreen ?: SettingsPickupCallScreen())
        deviceName = ""
    }

    /***
     * 保存商户信息到本地
     */
    fun saveCurrentShopInfo(shopInfo: ZBSShopModel?) {
        // The passed info is stored and saved at once, before any request, so it is there even if
        // the settings request never answers.
        this.shopInfo = shopInfo
        val shopInfoJson = gson.toJson(shopInfo)
        SharedPreferencesUtil.put(
            AppManager.getApplication(),
            "current_shop_info",
            shopInfoJson,
        )
        // The block ignores its Throwable, so the second save runs on success and on failure
        // alike; the pin code length is copied only when settings are loaded. When getShopSettings
        // returns early because it is offline, the block never runs and only the first save
        // happens.
        getShopSettings {
            shopSettingEntity?.let {
                this.shopInfo?.shopPinCodeLength = it.pinCodeLength
            }
            val shopInfoJsonNew = gson.toJson(this.shopInfo)
            SharedPreferencesUtil.put(
                AppManager.getApplication(),
                "current_shop_info",
                shopInfoJsonNew,
            )
        }
    }

    /***
     * 获取商户配置项
     */
    fun getShopSettings(block: ((Throwable?) -> Unit)) {
        // Precondition: the long connection must be up. Otherwise the method returns without
        // calling block, so a caller waiting on block gets no answer.
        if (!LongNetManager.getInstance().isConnected) {
            return
        }
        // block receives null once settings and order types are loaded, else the error: a failed
        // settings or order type request, or an empty order type list.
        SendToContentServer.getShopSettings(object :
            NetCallback<ResponseProtocol<MerchantSettingEntity>> {
            override fun onResult(data: ResponseProtocol<MerchantSettingEntity>?) {
                shopSettingEntity = data?.data
                // The settings response carries no merchant id of its own here, so the id of the
                // logged-in shop is copied onto it.
                shopSettingEntity?.merchantId = shopInfo?.merchantId

                // These four loads start without waiting and have empty or absent callbacks, so
                // their failures never reach block; only the order type request decides what block
                // receives. shopSettingEntity is already set when they start.
                loadSettingsPickupScreen {}
                loadShopConfig {}
                loadWeightAccuracy()
                loadAyceConfig {}
                getShopOrderTypeList(block)
            }

            override fun onComplete() {
            }

            // A failure with a null Throwable leaves block uncalled.
            override fun onFail(e: Throwable?) {
                e?.let {
                    block.invoke(it)
                }
            }
        })
    }

    /***
     * 获取商户支持的订单类型
     */
    fun getShopOrderTypeList(block: ((Throwable?) -> Unit)) {
        SendToContentServer.getShopOrderTypeList(object :
            NetCallback<ResponseProtocol<MutableList<OrderTypeEntity>>> {
            override fun onResult(data: ResponseProtocol<MutableList<OrderTypeEntity>>?) {
                // A null payload keeps the previous list. An empty list is stored and then
                // reported as an error, because ordering needs at least one order type; else
                // block gets null.
                data?.data?.let {
                    shopOrderTypeList = it
                    if (it.isEmpty()) {
                        //没有订单类型时无法点单
                        block.invoke(Exception("获取订单类型为空"))
                    } else block.invoke(null)
                }
            }

            override fun onComplete() {
            }

            override fun onFail(e: Throwable?) {
                e?.let {
                    block.invoke(it)
                }
            }
        })
    }

    /***
     * 判断小费是否超出限制
     */
    fun checkTipMoreThanSet(tipPercent: String): Boolean {
        // Compares as decimals. If cardTipPercent is "20", a tipPercent of "25" gives true and
        // "20" gives false. Card tips disabled gives false. Missing settings or a missing tip VO
        // gives true. Text that is not a number makes BigDecimal throw NumberFormatException.
        return shopSettingEntity?.cardTipAndGratuityVO?.let {
            return if (it.cardTipEnable != 1) {
                false
            } else BigDecimal(tipPercent) > BigDecimal(it.cardTipPercent)
        } ?: true
    }

    /***
     * 获取自动给小费比例
     */
    fun getShopGTipValue(customerCount: String): String {
        // Gratuity applies once the party reaches the configured size. With gratuityNumber "6", a
        // customerCount of "8" returns gratuityPercent (for example "18") and "4" returns "0".
        // customerCount goes through CommonUtil.checkNull with "0" as the fallback. An empty
        // percent, gratuity disabled, or missing settings all return "0".
        return shopSettingEntity?.cardTipAndGratuityVO?.let {
            if (it.gratuityEnable == 0) return "0"
            val count = BigDecimal(CommonUtil.checkNull(customerCount, "0"))
            val settingCount = BigDecimal(it.gratuityNumber)
            if (count >= settingCount) {
                val percent = it.gratuityPercent
                if (percent.isNullOrEmpty()) return "0"
                return percent
            }
            return "0"
        } ?: "0"
    }

    /***
     * 更改终端配置
     */
    fun updatePaymentDevice(paymentDevice: PaymentDevice?) {
        // A null device is sent as PaymentDevice(""). The result and any failure are ignored, so
        // the caller is never told the outcome.
        SendToContentServer.updatePaymentDevice(
            paymentDevice ?: PaymentDevice(""),
            object : NetCallback<ResponseProtocol<Any>> {
                override fun onResult(data: ResponseProtocol<Any>?) {
                }

                override fun onComplete() {
                }

                override fun onFail(e: Throwable?) {
                }
            }
        )
    }

    /***
     * 获取pos终端列表
     */
    fun getPaymentDeviceList(
        type: Int = 0,
        callback: (succ: Boolean, msg: String, list: List<PaymentDevice>) -> Unit
    ) {
        // This type value skips the network: it reports success with a list holding only
        // MockCardPayment.device.
        if (type == -12344566) {
            //模拟支付
            callback(true, "success", listOf(MockCardPayment.device))
            return
        }
        // Null msg and list from PaymentDeviceListCallback are turned into "" and an empty list,
        // so callback always gets non-null values.
        SendToContentServer.getPaymentDeviceList(type, PaymentDeviceListCallback { succ, msg, list -> callback(succ, msg ?: "", list ?: emptyList()) })
    }

    /**
     * 刷新当前设备信息
     */
    fun getClientInfoList(callback: (Boolean, String?, ConnectRecordVO?) -> Unit) {
        SendToContentServer.getClientInfoList(ClientInfoListCallback(callback))
    }


    /**
     * 判断某些类型订单是否先支付
     */
    fun needPayFirst(orderType: Int): Boolean {
        // payFirstSetting is a JSON object of booleans, and the lookup key is the order type's
        // desc plus "Enable", matched ignoring case. For example, if desc is "pickUp", the entry
        // {"PICKUPENABLE": true} gives true. A missing entry, pay first disabled, empty settings
        // text or no settings all give false.
        shopSettingEntity?.let {
            if (it.payFirstEnable != 1) return false
            if (it.payFirstSetting.isNullOrEmpty()) return false
            val settingMap: Map<String, Boolean> = GsonUtil.fromJson(
                it.payFirstSetting,
                object : TypeToken<Map<String, Boolean>>() {}.type,
            )
            val key = getOrderType(orderType).desc + "Enable"
            val find = settingMap.entries.find { element ->
                element.key.equals(key, true)
            }
            return find?.value ?: false
        }
        return false
    }


    /**
     * 判断某些类型订单是否需要手动输入信息
     */
    fun orderNeedInputInfo(orderType: Int): Boolean {
        // Mirrors needPayFirst with different fallbacks: no settings or empty settings text
        // requires input (true), the feature switched off gives false, and a type missing from the
        // map gives false.
        shopSettingEntity?.let {
            if (it.orderEnterEnable != 1) return false
            if (it.orderEnterSetting.isNullOrEmpty()) return true
            val settingMap: Map<String, Boolean> = GsonUtil.fromJson(
                it.orderEnterSetting,
                object : TypeToken<Map<String, Boolean>>() {}.type,
            )
            val key = getOrderType(orderType).desc + "Enable"
            val find = settingMap.entries.find { element ->
                element.key.equals(key, true)
            }
            return find?.value ?: false
        }
        return true
    }


    /**
     * 类型是pay first 是否可以手动点单
     * */
    fun payFirstCanOrder(): Boolean {
        // True only when payfirstManualOrderEnable is exactly 1; no settings gives false.
        shopSettingEntity?.let {
            return it.payfirstManualOrderEnable == 1
        }
        return false
    }

    //获取不吃饭时的语言
    fun getUnMealLanguageType(languageIdList: List<String>): LanguageTypeEnum {
        // Ids that are not in languageSettingList are dropped, and the remaining codes keep the
        // order of languageIdList. An empty settings list or an empty id list gives ENGLISH.
        if (languageSettingList.isEmpty() || languageIdList.isEmpty()) return LanguageTypeEnum.ENGLISH
        val languageCodeList = languageIdList.map { id ->
            languageSettingList.find { id == it.id }?.code
        }.filterNotNull()
        return getFixedLanguageType(languageCodeList)
    }

    //根据语言code列表，返回排序后的语言列表
    fun getFixedLanguageType(languageCodeList: List<String>): LanguageTypeEnum {
        // Only "en" and "zh-hans" count, and the earlier one comes first. ["zh-hans", "en"] gives
        // CHINESE_ENGLISH, ["en", "fr"] gives ENGLISH, and ["fr"] or [] gives ENGLISH.
        val englishIndex = languageCodeList.indexOf("en")
        val chineseIndex = languageCodeList.indexOf("zh-hans")
        if (englishIndex >= 0 && chineseIndex < 0) return LanguageTypeEnum.ENGLISH
        if (englishIndex < 0 && chineseIndex >= 0) return LanguageTypeEnum.CHINESE
        if (englishIndex >= 0 && chineseIndex >= 0) {
            return if (englishIndex < chineseIndex) LanguageTypeEnum.ENGLISH_CHINESE else LanguageTypeEnum.CHINESE_ENGLISH
        }
        return LanguageTypeEnum.ENGLISH
    }

    /**
     * 通过语言id获取语言code
     */
    fun getLanguageCodeById(languageId: String): String? {
        // With duplicate ids the first match wins; an unknown id or an empty list gives null.
        if (languageSettingList.isEmpty()) return null
        return languageSettingList.filter {
            languageId == it.id
        }.map { it.code }.firstOrNull()
    }

    /**
     * 通过语言code获取语言id
     */
    fun getLanguageIdByCode(languageCode: String): String? {
        // The reverse of getLanguageCodeById: the first setting whose code matches supplies the
        // id, else null.
        if (languageSettingList.isEmpty()) return null
        return languageSettingList.filter {
            languageCode == it.code
        }.map { it.id }.firstOrNull()
    }

    /***
     * 获取语言列表
     */
    fun getLanguageSettingList(backListener: ((Boolean, Int, String?) -> Unit)? = null) {
        // This manager is passed to LanguageSettingListCallback together with the optional
        // listener.
        SendToContentServer.getMerchantLanguageSettings(LanguageSettingListCallback(backListener, this))
    }

    /**
     * 获取某种语言的订单类型显示
     */
    fun getOrderTypeStr(orderType: OrderTypeEnum, inChinese: Boolean = false): String {
        // Fallback chain: no language detail, an empty key map, or no configured language with the
        // chosen code all give the built-in getOrderTypeName text; otherwise the language id
        // overload does the lookup.
        val orderTypeLanguageDetail = this.orderTypeLanguageDetail
            ?: return getOrderTypeName(orderType)
        val keyLanguageMap = orderTypeLanguageDetail.keyLanguageMap
        if (keyLanguageMap.isNullOrEmpty()) {
            return getOrderTypeName(orderType)
        }
        val languageCode = if (inChinese) "zh-hans" else "en"
        val languageIdLan = languageSettingList.find { it.code == languageCode }?.id
        if (languageIdLan.isNullOrEmpty()) {
            return getOrderTypeName(orderType)
        }
        return getOrderTypeStr(orderType, languageIdLan)
    }

    /**
     * 获取某种语言的订单类型显示
     */
    fun getOrderTypeStr(orderType: OrderTypeEnum, languageId: String?): String {
        val orderTypeLanguageDetail = this.orderTypeLanguageDetail
            ?: return getOrderTypeName(orderType)
        val keyLanguageMap = orderTypeLanguageDetail.keyLanguageMap
        if (keyLanguageMap.isNullOrEmpty()) {
            return getOrderTypeName(orderType)
        }
        if (languageId.isNullOrEmpty()) {
            return getOrderTypeName(orderType)
        }
        // The POS type is turned into its server type first, so DINE_IN and DINE_IN_NOTABLE share
        // one label. The key is "<DINING_STYLE type>_<languageId>_<server type>"; a missing or
        // empty label falls back to getOrderTypeName.
        val orderKey = posOrderTypeToServerType(orderType)
        val key = "${LanguageKeyTypeEnum.DINING_STYLE.type}_${languageId}_${orderKey}"
        val displayName = keyLanguageMap[key]
        if (displayName.isNullOrEmpty()) return getOrderTypeName(orderType)
        return displayName
    }

    /**
     * 根据语言获取订单显示
     */
    fun getOrderTypeStrForPrint(
        orderType: OrderTypeEnum,
        languageId: String?,
        locale: Locale = Locale.ENGLISH,
    ): String {
        // For receipts, missing detail, an empty map or a missing label all fall back to the
        // resource string in the given locale (English by default).
        val orderTypeLanguageDetail = this.orderTypeLanguageDetail
            ?: return ResourcesUtils.getStringWithLocal(
                ChannelMethod.parseResId2(orderType.type),
                locale, //小票默认英文
            )
        val keyLanguageMap = orderTypeLanguageDetail.keyLanguageMap
        if (keyLanguageMap.isNullOrEmpty()) {
            return ResourcesUtils.getStringWithLocal(
                ChannelMethod.parseResId2(orderType.type),
                locale, //小票默认英文
            )
        }
        // A null or empty languageId falls back to getOrderTypeName instead of the locale-based
        // resource used by the other fallbacks here.
        if (languageId.isNullOrEmpty()) {
            return getOrderTypeName(orderType)
        }
        val orderKey = posOrderTypeToServerType(orderType)
        val key = "${LanguageKeyTypeEnum.DINING_STYLE.type}_${languageId}_${orderKey}"
        val displayName = keyLanguageMap[key]
        if (displayName.isNullOrEmpty()) {
            return ResourcesUtils.getStringWithLocal(
                ChannelMethod.parseResId2(orderType.type),
                locale, //小票默认英文
            )
        }
        return displayName

    }

    /**
     * 获取某种语言的订单类型显示
     */
    fun getOrderTypeStr(orderType: OrderServerTypeEnum, inChinese: Boolean = false): String {
        // Same chain as the OrderTypeEnum overload, but the fallback is getServerOrderTypeName and
        // no POS-to-server mapping is needed.
        val orderTypeLanguageDetail = this.orderTypeLanguageDetail
            ?: return getServerOrderTypeName(orderType)
        val keyLanguageMap = orderTypeLanguageDetail.keyLanguageMap
        if (keyLanguageMap.isNullOrEmpty()) {
            return getServerOrderTypeName(orderType)
        }
        val languageCode = if (inChinese) "zh-hans" else "en"
        val languageIdLan = languageSettingList.find { it.code == languageCode }?.id
        if (languageIdLan.isNullOrEmpty()) {
            return getServerOrderTypeName(orderType)
        }
        return getOrderTypeStr(orderType, languageIdLan)
    }


    /**
     * 获取某种语言的订单类型显示
     */
    private fun getOrderTypeStr(orderType: OrderServerTypeEnum, languageId: String?): String {
        val orderTypeLanguageDetail = this.orderTypeLanguageDetail
            ?: return getServerOrderTypeName(orderType)
        val keyLanguageMap = orderTypeLanguageDetail.keyLanguageMap
        if (keyLanguageMap.isNullOrEmpty()) {
            return getServerOrderTypeName(orderType)
        }
        if (languageId.isNullOrEmpty()) {
            return getServerOrderTypeName(orderType)
        }
        // The server type number goes straight into the key, matching the keys that
        // getOrderTypeLanguageList requests.
        val key =
            "${LanguageKeyTypeEnum.DINING_STYLE.type}_${languageId}_${orderType.type}"
        val displayName = keyLanguageMap[key]
        if (displayName.isNullOrEmpty()) return getServerOrderTypeName(orderType)
        return displayName
    }

    /**
     * Both dine-in variants map to the one server DINE_IN type. Any other POS type keeps its own
     * type number as it is.
     */
    fun posOrderTypeToServerType(posType: OrderTypeEnum): Int {
        return when (posType) {
            OrderTypeEnum.DELIVERY -> OrderServerTypeEnum.DELIVERY.type
            OrderTypeEnum.PICK_UP -> OrderServerTypeEnum.PICK_UP.type
            OrderTypeEnum.WALK_IN -> OrderServerTypeEnum.WALK_IN.type
            OrderTypeEnum.DINE_IN, OrderTypeEnum.DINE_IN_NOTABLE -> OrderServerTypeEnum.DINE_IN.type
            else -> posType.type
        }
    }

    /**
     * 加载订单类型及快捷备注的多语言配置
     */
    fun getOrderTypeLanguageList(
        languageIdList: List<String>?,
        backListener: ((Boolean, Int, String?) -> Unit)? = null,
    ) {
        // A null or empty id list returns at once: no request is sent and backListener is not
        // called.
        if (languageIdList.isNullOrEmpty()) {
            return
        }
        // Requests one "<DINING_STYLE>_<server type>" key for every OrderServerTypeEnum except
        // NO_DEFINE, plus one "<QUICK_REMARK>_<keyId>" key for every LanguageKeyIdLabelEnum.
        // Duplicate ids and keys are removed before sending. The readers then look up these keys
        // with the language id placed between the two parts.
        val orderType = LanguageKeyTypeEnum.DINING_STYLE.type.toString()
        val keyList = mutableListOf<String>()
        OrderServerTypeEnum.values().forEach {
            if (it != OrderServerTypeEnum.NO_DEFINE) {
                keyList.add(orderType + "_" + it.type)
            }
        }
        LanguageKeyIdLabelEnum.values().forEach {
            keyList.add("${LanguageKeyTypeEnum.QUICK_REMARK.type}_${it.keyId}")
        }
        SendToContentServer.getLanguageDetails(
            languageIdList.distinct(),
            keyList.distinct(),
            "",
            arrayListOf(),
            arrayListOf(),
            object : NetCallback<ResponseProtocol<LanguageDetailVO>?> {
                override fun onResult(data: ResponseProtocol<LanguageDetailVO>?) {
                    // The stored detail is replaced only on code 1 with a payload, so a failed
                    // refresh keeps the old labels. The listener's second argument is always 1.
                    if (data != null && data.code == 1 && data.data != null) {
                        orderTypeLanguageDetail = data.data
                    }
                    backListener?.invoke(data?.code == 1, 1, data?.msg)
                }

                override fun onFail(e: Throwable?) {
                    backListener?.invoke(false, 1, e?.message)
                }

                override fun onComplete() {
                }

            })

    }

    fun getLabelToGo(): String {
        // The app's current language flag picks both the resource default and the language whose
        // label is looked up.
        val defaultLang = ResourcesUtils.getString(R.string.togo, LanguageUtil.getInstance().isChines)
        return getLabelToGo(LanguageUtil.getInstance().isChines, defaultLang)
    }

    fun getLabelToGo(isChinese: Boolean, defaultLang: String? = null): String {
        val defaultLang = defaultLang ?: ResourcesUtils.getString(
            R.string.togo,
            isChinese
        )
        // Resolution: find the configured language id for "zh-hans" or "en", then read its TOGO
        // quick remark label. No language id, or an empty label, gives the resource default.
        val languageId = getLanguageIdByCode(if (isChinese) "zh-hans" else "en")
            ?: return defaultLang
        val toGoLabel = getLabelToGo(languageId, false)
        if (toGoLabel.isNullOrEmpty()) {
            return defaultLang
        }
        return toGoLabel
    }

    /**
     * Reads key "<QUICK_REMARK type>_<langId>_<TOGO keyId>". With isDefault true a missing label
     * becomes R.string.togo; with false it becomes null, and the caller picks its own default.
     */
    fun getLabelToGo(langId: String, isDefault: Boolean = false): String? {
        val keyId = LanguageKeyTypeEnum.QUICK_REMARK.type
        val currentkey = LanguageKeyIdLabelEnum.TOGO.keyId
        val defaultString = if (isDefault) ResourcesUtils.getString(R.string.togo) else null
        val label = orderTypeLanguageDetail?.keyLanguageMap?.get("${keyId}_${langId}_$currentkey")
        return if (label.isNullOrEmpty()) defaultString else label
    }

    /***
     * 获取打印方案列表
     */
    fun getPrintSchemeList(backListener: ((Boolean, String?) -> Unit)? = null) {
        SendToContentServer.getPrintSchemeList(object :
            NetCallback<ResponseProtocol<MutableList<PrintSchemeEntity>>> {
            override fun onResult(data: ResponseProtocol<MutableList<PrintSchemeEntity>>?) {
                // Only code 1 replaces the list. A null payload with code 1 keeps the old list but
                // still reports success.
                val success = data?.code == 1
                if (success) {
                    data?.data?.let { printSchemeList = it }
                }
                backListener?.invoke(success, data?.msg)
            }

            override fun onComplete() {
            }

            override fun onFail(e: Throwable?) {
                backListener?.invoke(false, e?.message)
            }
        })
    }

    /***
     * 通过id获取打印机的备份打印机
     */
    fun getBackupPrinter(printerId: String): PrinterEntity? {
        // A backup id that is null, empty or "0" means there is no backup. A backup id that is not
        // in printerList also gives null.
        val printer = printerList.find { it.id == printerId }
        val backupId = printer?.backupPrinterId ?: return null
        if (backupId.isNullOrEmpty() || backupId == "0") {
            return null
        }
        val backupPrinter = printerList.find { it.id == backupId }
        return backupPrinter
    }

    /***
     * 通过id获取打印机的品牌
     */
    @Synchronized
    fun getPrinterBrand(printerId: String): Int {
        // An unknown printer id gives brand 1 here and buzzer type 0 in getPrinterBuzzer.
        val printer = printerList.find { it.id == printerId } ?: return 1
        return printer.brand
    }

    @Synchronized
    fun getPrinterBuzzer(printerId: String): Int {
        val printer = printerList.find { it.id == printerId } ?: return 0
        return printer.buzzerType
    }

    /**
     * 获取打印机列表
     */
    fun getPrinterList(backListener: ((Boolean, String?, List<PrinterEntity>) -> Unit)? = null) {
        SendToContentServer.getMerchantPrinterList(object :
            NetCallback<ResponseProtocol<MutableList<PrinterEntity>>> {
            // The listener always gets the current printerList, so on failure it receives the list
            // from the last successful load.
            override fun onResult(data: ResponseProtocol<MutableList<PrinterEntity>>?) {
                val success = data?.code == 1
                if (success) {
                    data?.data?.let { printerList = it }
                }
                backListener?.invoke(success, data?.msg, printerList)
            }

            override fun onComplete() {
            }

            override fun onFail(e: Throwable?) {
                backListener?.invoke(false, e?.message, printerList)
            }
        })
    }

    /**
     * 获取本机名称
     */
    fun getRealDeviceName(refresh: Boolean = false): String {
        // The cached name is returned unless refresh is set or nothing is cached yet. Otherwise
        // this device's serial number is matched against the device lists of all printers. The
        // first match supplies realDeviceName, and an empty one falls back to the system device
        // name. The result is cached either way.
        if (refresh.not() && deviceName.isNotEmpty()) return deviceName
        val deviceName =
            DeviceUtils.getDeviceName(ActivtyInstance.getInstance().context())

        if (printerList.isEmpty()) {
            this.deviceName = deviceName
            return deviceName
        }
        val sn = DeviceUtils.getSN()
        printerList.forEach {
            it.deviceEntityList?.forEach { innerIt ->
                if (innerIt.serialNumber == sn) {
                    this.deviceName = innerIt.realDeviceName
                    if (innerIt.realDeviceName.isNullOrEmpty()) {
                        this.deviceName = deviceName
                    }
                    return this.deviceName
                }
            }
        }
        this.deviceName = deviceName
        return deviceName
    }

    /**
     * 获取有效的打印方案列表
     */
    fun getValidPrintSchemeList(orderBean: OrderBean?): List<PrintSchemeEntity> {
        // Printers without an IP are skipped. Printers with type 1 or printerType 2 are tied to
        // devices and count only when this device's serial is listed; their schemes are marked
        // printerType 4 for printerType 2 and 1 otherwise, and an unlisted printer only writes a
        // print log. Any other printer always counts, with its schemes marked 1. The marks change
        // the scheme objects held in printerList, so they stay after the call. orderBean is used
        // only for the log.
        val validList = mutableListOf<PrintSchemeEntity>()
        val sn = DeviceUtils.getSN()
        printerList.forEach {
            //打印方案的设备不同，看在不在该手机上打印
            //拿到打印方案
            if (it.printerIp.isNullOrEmpty()) {
                return@forEach
            }
            if (it.type == 1 || it.printerType == 2) {//pos打印或者pos的蓝牙打印机
                val deviceList = it.deviceEntityList.map {
                    it.serialNumber
                }
                if (deviceList.contains(sn)) {
                    if (it.printerType == 2) {
                        //pos蓝牙打印机
                        it.printSchemeEntityList.forEach { sc ->
                            sc.printerType = 4
                        }
                    } else
                    //在该设备上
                        it.printSchemeEntityList.forEach { sc ->
                            sc.printerType = 1
                        }
                    validList.addAll(it.printSchemeEntityList)
                } else {
                    val log = UploadLogEntity.PrintLog(
                        orderId = orderBean?.orderId ?: "",
                        orderNo = orderBean?.orderNo ?: "",
                        schemeName = it.name ?: "",
                        ipAddress = it.printerIp ?: "",
                        isManualPrint = false,
                        logTime = LocalLoggerManger.getCurTimeStr(),
                        content = "不在该设备上打印!!"
                    )
                    LocalLoggerManger.saveLog(log.toJson())

                }
            } else {
                it.printSchemeEntityList.forEach { sc ->
                    sc.printerType = 1
                }
                validList.addAll(it.printSchemeEntityList)
            }
        }
        return validList
    }


    /**
     * 设置是否展示桌台图
     */
    fun setShowTableShapeEnable(isShow: Boolean) {
        isShowTableShape = isShow
    }

    /**
     * 获取动态二维码配置信息同步本地
     */
    fun saveCodePayInfo() {
        // The shopId is read inside the coroutine. The Rx chain runs the request on io and
        // delivers on the main thread. Errors are ignored and leave codePayInfo as it was.
        GlobalScope.launch(Dispatchers.IO) {
            val shopId = CacheModel.getAccountInfo().shopId
            RequestModel.getInstance().getCodePayInfo(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Any code other than 200, or a null payload, clears codePayInfo. The
                    // assignment runs on the main thread.
                    if (it.code == 200 && it.data != null) {
                        codePayInfo = it.data
                    } else {
                        codePayInfo = null
                    }
                }, { })
        }

    }

    /**
     * 上传收款码的相关配置信息
     */
    fun uploadCodePayInfo(mid: String, sn: String) {
        // merchantId is filled from the account's shopId, and msn is this device's serial number.
        // A successful upload refetches the config through saveCodePayInfo, while a failure is
        // ignored.
        val params = mutableMapOf<String, Any?>()
        params["merchantId"] = CacheModel.getAccountInfo().shopId
        params["mid"] = mid
        params["sn"] = sn
        params["msn"] = DeviceUtils.getSN()
        GlobalScope.launch(Dispatchers.IO) {
            RequestModel.getInstance().uploadCodePayInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    saveCodePayInfo()
                }, { })
        }
    }


    fun updateSettingsPickupScreen(settings: SettingsPickupCallScreen) {
        // The event is posted before the field and the preference are updated. The preference key
        // uses settings.shopId, the same key that init builds from the account's shopId.
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(settings)
        ShadowLogTest.showLog("叫号屏更新了")
        settingsPickupScreen = settings
        val settingsJson = gson.toJson(settings)
        SharedPreferencesUtil.put(
            AppManager.getApplication(),
            "current_settings_pickup_call_screen_" + settings.shopId,
            settingsJson,
        )
    }

    fun loadSettingsPickupScreen(block: ((Throwable?) -> Unit)? = null) {
        SendToContentServer.loadSettingsPickupCallScreen(object :
            NetCallback<ResponseProtocol<SettingsPickupCallScreen>> {
            override fun onResult(data: ResponseProtocol<SettingsPickupCallScreen>?) {
                // Plain let on a nullable value runs even when the response or payload is null, so
                // a null payload resets to a default SettingsPickupCallScreen and block still gets
                // null.
                data?.data.let {
                    updateSettingsPickupScreen(it ?: SettingsPickupCallScreen())
                    block?.invoke(null)
                }
            }

            override fun onFail(e: Throwable?) {
                block?.invoke(e)
            }

            override fun onComplete() {
            }
        })
    }

    fun saveSettingsPickupScreen(settings: SettingsPickupCallScreen, block: ((Throwable?) -> Unit)) {
        SendToContentServer.saveSettingsPickupCallScreen(
            settings,
            object : NetCallback<ResponseProtocol<SettingsPickupCallScreen>> {
                override fun onResult(data: ResponseProtocol<SettingsPickupCallScreen>?) {
                    // A null payload leaves the local settings as they were, yet block still gets
                    // null. A failure with a null Throwable calls nothing.
                    data?.data?.let { updateSettingsPickupScreen(it) }
                    block.invoke(null)
                }

                override fun onComplete() {
                }

                override fun onFail(e: Throwable?) {
                    e?.let { block.invoke(it) }
                }
            },
        )
    }

    fun updateShopConfig(config: ShopConfigEntity) {
        // Saved under "current_shop_config_<shopId>"; this class never reads that key back. The
        // posted value is read from GlobalDataManger's manager, not from this instance.
        // ActivtyInstance's context() must be an Activity here, or the cast throws
        // ClassCastException.
        shopConfig = config

        val configJson = gson.toJson(config)
        SharedPreferencesUtil.put(
            AppManager.getApplication(),
            "current_shop_config_" + config.shopId,
            configJson,
        )
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().context() as Activity)
            .post(GlobalDataManger.getShopInfoManger().shopConfig)
    }

    fun loadShopConfig(block: ((Throwable?) -> Unit)? = null) {
        SendToContentServer.loadShopConfig(object : NetCallback<ResponseProtocol<ShopConfigEntity>> {
            override fun onResult(data: ResponseProtocol<ShopConfigEntity>?) {
                // As in loadSettingsPickupScreen, a null payload still runs the let and installs a
                // default ShopConfigEntity.
                data?.data.let {
                    updateShopConfig(it ?: ShopConfigEntity())
                    block?.invoke(null)
                }
            }

            override fun onFail(e: Throwable?) {
                block?.invoke(e)
            }

            override fun onComplete() {
            }
        })
    }

    fun saveShopConfig(config: ShopConfigEntity, block: ((Throwable?) -> Unit)? = null) {
        // SaveShopConfigCallback receives the optional block and this manager.
        SendToContentServer.saveShopConfig(config, SaveShopConfigCallback(block, this))
    }

    fun updateWeightAccuracy(data: List<WeightConfigureBean>?) {
        // Clearing and refilling happen under one lock. Null data leaves the map empty, and with
        // duplicate ids the last bean wins.
        synchronized(weightMap) {
            weightMap.clear()
            data?.forEach {
                weightMap[it.id] = it
            }
        }
    }

    fun loadWeightAccuracy() {
        SendToContentServer.getWeightConfigureList(object : NetCallback<ResponseProtocol<List<WeightConfigureBean>>> {
            // The parameters are declared non-null here. A failure is ignored and the existing
            // weights stay.
            override fun onResult(data: ResponseProtocol<List<WeightConfigureBean>>) {
                updateWeightAccuracy(data.data)
            }

            override fun onComplete() {
            }

            override fun onFail(e: Throwable) {
            }

        })
    }

    fun saveWeightAccuracy(data: List<WeightConfigureBean>) {
        SendToContentServer.saveWeightConfigureList(data,
            object : NetCallback<ResponseProtocol<List<WeightConfigureBean>>> {
                override fun onResult(data: ResponseProtocol<List<WeightConfigureBean>>?) {
                    // A null payload clears every weight setting, because updateWeightAccuracy
                    // clears the map before filling it. A failure is ignored.
                    updateWeightAccuracy(data?.data)
                }

                override fun onComplete() {
                }

                override fun onFail(e: Throwable?) {
                }

            })

    }

    fun weightEntityOf(unitId: Long): WeightConfigureBean {
        // An unknown unit id gives a new default WeightConfigureBean, which is not stored in the
        // map.
        return weightMap[unitId] ?: WeightConfigureBean()
    }

    fun getHappyHourList(callback: ((Throwable?, List<HappyHourSettingEntity>?) -> Unit)? = null) {
        SendToContentServer.getHappyHourList(object :
            NetCallback<ResponseProtocol<MutableList<HappyHourSettingEntity>>> {
            override fun onResult(data: ResponseProtocol<MutableList<HappyHourSettingEntity>>?) {
                // A null payload keeps the previous list, but the callback receives null.
                data?.data?.let { happyHourList = it }
                callback?.invoke(null, data?.data)
            }

            override fun onComplete() {
            }

            override fun onFail(e: Throwable?) {
                callback?.invoke(e, null)
            }
        })
    }

    /**
     * 获取可用的 Happy Hour
     * */
    fun getHappyHourAvailableList(order: OrderBean): List<HappyHourSettingEntity>? {
        val orderInfoBean = order.orderInfoBean
        return getHappyHourAvailableList(OrderInfoCompact.LocalOrder(orderInfoBean))
    }

    fun getHappyHourAvailableList(order: OrderInfoCompact): List<HappyHourSettingEntity>? {
        // Channel numbers: OnlineOrder is 1, LocalOrder is 5, and any other subtype is -1, which
        // matches only a happy hour that lists -1.
        return getHappyHourAvailableList(when (order) {
            is OrderInfoCompact.OnlineOrder -> 1
            is OrderInfoCompact.LocalOrder -> 5 //POS
            else -> -1
        })
    }

    /**
     * 获取可用的 Happy Hour
     * */
    fun getHappyHourAvailableList(channel: Int): List<HappyHourSettingEntity>? {
        // An empty list gives null rather than an empty list. The time zone comes from
        // GlobalDataManger's shop info and defaults to "America/New_York".
        if (happyHourList.isEmpty()) {
            return null
        } else {
            val timeZoneName =
                GlobalDataManger.getShopInfoManger().shopInfo?.timeZoneName ?: "America/New_York"
            // ZoneId.of throws for a zone name it does not know.
            val zoneId = ZoneId.of(timeZoneName)
            val now = ZonedDateTime.now(zoneId)
            val currentDate = now.toLocalDate()
            val currentTime = now.toLocalTime()
            // A happy hour passes only if it is not deleted, is enabled, lists the channel, lists
            // today's ISO weekday (Monday 1 to Sunday 7), is within its dates, has the current
            // time inside one of its windows, and has a discountRate above zero. A missing
            // startDay, channel list, week list or time list excludes it at once.
            return happyHourList.filter {
                if (it.isDeleted != 0) return@filter false
                if (it.activityEnable != 1) return@filter false
                val discountRate = BigDecimal(
                    com.evrivex.order.utils.CommonUtil.checkNull(
                        it.discountRate, "0"
                    )
                )

                // Millisecond timestamps are turned into dates in the shop's zone. Today is in
                // range when it is not before the start date and either alwaysEnable is 1 or it is
                // not after the end date; with no end date only alwaysEnable 1 passes.
                val startDate = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(
                        it.startDay ?: return@filter false,
                    ), zoneId
                ).toLocalDate()
                val endDate = it.endDay?.let { it ->
                    ZonedDateTime.ofInstant(
                        Instant.ofEpochMilli(it),
                        zoneId
                    ).toLocalDate()
                }

                //channel
                val channelResult =
                    it.activityChannelsJson?.any { it == channel } ?: return@filter false
                //week
                val weekResult = it.activityWeeksJson?.any { week ->
                    week == currentDate.dayOfWeek.value
                } ?: return@filter false

                //date
                val dateResult = currentDate.isBefore(startDate).not() && (
                        it.alwaysEnable == 1 || endDate?.let { end -> currentDate.isAfter(end).not() } == true)
                //time
                val timeResult = it.activityTimesJson?.any { time ->
                    val startTime =
                        ZonedDateTime.ofInstant(Instant.ofEpochMilli(time.startTime ?: return@any false), zoneId).toLocalTime()
                    // Only the time of day of each window is compared, and both ends count. For a
                    // window from 11:00 to 14:00, 13:30 and 14:00 match and 14:01 does not. A
                    // window with a missing start or end never matches.
                    val endTime =
                        ZonedDateTime.ofInstant(Instant.ofEpochMilli(time.endTime ?: return@any false), zoneId).toLocalTime()
                    currentTime.isBefore(startTime).not() && currentTime.isAfter(endTime)
                        .not()
                } ?: return@filter false

                // A discountRate of "0" or an empty one (checked as "0") excludes the happy hour
                // even when every other test passes.
                channelResult && weekResult  && dateResult && timeResult && discountRate > BigDecimal.ZERO

            }
        }
    }

    /**
     * 获取KDS打印设置模式
     * */
    fun getKdsPrintSetMode(): Int {
        // Reads settings through GlobalDataManger's manager. When there are no settings or no
        // offline extension, the mode comes from a default MerchantSetExtOfflineEntity.
        val setting = GlobalDataManger.getShopInfoManger().shopSettingEntity
        // extInfoOffline holds the offline extension as JSON; empty text parses to null.
        val extInfoOffline = GsonUtil.fromJson<MerchantSetExtOfflineEntity?>(setting?.extInfoOffline, MerchantSetExtOfflineEntity::class.java)
        return (extInfoOffline ?: MerchantSetExtOfflineEntity()).kdsPrintSetMode
    }

    /**
     * 购物车加料数量展示方式 0：全部展示
     */
    fun getCartModifierQtyDisplayMode(): Int =
        shopConfig.cartModifierQtyDisplayMode.coerceIn(0, 1)

    /**
     * The mode is clamped to 0..1 first, so a stored 5 is read as 1 (false) and -2 as 0 (true).
     */
    fun isCartModifierQtyDisplayFull(): Boolean =
        getCartModifierQtyDisplayMode() == 0

    /** AYCE 更新*/
    fun updateAyceConfig(settings: MerchantAyceConfigEntity?) {
        // A null value clears ayceConfig and still posts the event, but only a non-null value is
        // saved, under "current_ayce_config" followed directly by merchantId. This class never
        // reads that key back.
        ayceConfig = settings
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
            .post(MerchantAyceConfigEvent(settings))
        val settingsJson = gson.toJson(settings)
        if (settings != null)
            SharedPreferencesUtil.put(
                AppManager.getApplication(),
                "current_ayce_config" + settings.merchantId,
                settingsJson,
            )
    }

    fun loadAyceConfig(block: ((Throwable?) -> Unit)? = null) {
        SendToContentServer.loadAyceConfig(object :
            NetCallback<ResponseProtocol<MerchantAyceConfigEntity>> {
            override fun onResult(data: ResponseProtocol<MerchantAyceConfigEntity>?) {
                // A null payload clears the stored config, and block gets null whatever the
                // payload is.
                updateAyceConfig(data?.data)
                block?.invoke(null)
            }

            override fun onFail(e: Throwable?) {
                block?.invoke(e)
            }

            override fun onComplete() {
            }
        })
    }
}
