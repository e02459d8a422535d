/*
 * Answers shop/... request labels by pulling parameters out of the string map and passing them to
 * ShopModel, to a few other models or to the sync control. Their ResponseProtocol is returned
 * unchanged. Bodies that arrive as JSON in the "data" entry are decoded first, and a missing or
 * unparsable body becomes a code 0 reply instead of an exception. The success and error helpers
 * build uniform replies (code 1 or 0), and an unknown label gets the same not-found text that
 * DataMapper uses.
 */
package com.evrivex.enginelib.business.control

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.SyncDataModel
import com.evrivex.enginelib.business.bean.LockInfo
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.enginelib.business.model.BuinessModel
import com.evrivex.enginelib.business.model.OrderModel
import com.evrivex.enginelib.business.model.ShopModel
import com.evrivex.enginelib.entity.MerchantLanguageSettingEntity
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.enginelib.gen.MerchantSetExtOfflineEntityDao
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import com.google.gson.reflect.TypeToken

/**
 * 店铺相关请求(shop/...)：设置、员工与角色、订单类型、操作日志、多语言、打印、设备、订单占用与锁
 */
class ShopControl : IControl {

    /**
     * One ShopModel serves every label in this control, while BuinessModel and OrderModel are
     * created anew for each request that needs them.
     */
    private val model = ShopModel()

    override fun generateResponse(
        label: String,
        shopId: String,
        token: String,
        msn: String,
        data: Map<String, String>?
    ): ResponseProtocol<*>? {
        // A null map becomes empty, so each lookup below just yields null for a missing key.
        val params = data ?: emptyMap()
        // The JSON body for update and save labels; it is read once for every request, even for
        // labels that ignore it.
        val json = params["data"]
        return when (label) {
            "shop/get/settings" -> model.getShopSettings(shopId)
            "shop/update/settings" -> parse(json, MerchantSettingEntity::class.java)?.let { model.updateShopSettings(it) } ?: paramError()
            "shop/get/set/offline/ext" -> success(
                EngineHelper.getInstance().daoSession.merchantSetExtOfflineEntityDao.queryBuilder()
                    .where(MerchantSetExtOfflineEntityDao.Properties.MerchantId.eq(shopId)).unique()
            )
            "shop/update/set/offline/ext" -> parse(json, MerchantSetExtOfflineEntity::class.java)?.let { model.updateShopSetExtOffline(it) } ?: paramError()
            "shop/ayce/config/get" -> model.getShopAyceConfig(shopId)
            "shop/check/user" -> model.checkShopUser(shopId, msn, params["pin_code"], params["user_id"])
            "shop/get/user/role" -> model.getRoleNameOfPinCode(shopId, params["pin_code"])
            "shop/get/roles" -> model.getRoles(shopId, params["user_id"])
            "shop/check/permission" -> model.checkUserPermission(shopId, params["user_id"], params["permission"])
            "shop/get/orderType" -> model.getShopOrderTypeList(shopId)
            "shop/update/list/orderType" -> {
                val list: List<OrderTypeEntity>? = GsonUtil.fromJsonList(json, object : TypeToken<List<OrderTypeEntity>>() {}.type)
                // Only a null result from fromJsonList is rejected; an empty list still goes to
                // the model.
                if (list == null) paramError() else model.updateShopOrderTypeList(list)
            }
            "shop/update/orderType" -> parse(json, OrderTypeEntity::class.java)?.let { model.updateShopOrderType(it) } ?: paramError()
            "shop/delete/orderType" -> parse(json, OrderTypeEntity::class.java)?.let { model.deleteShopOrderType(it) } ?: paramError()
            "shop/save/operationLog" -> model.saveOperationLog(shopId, json)
            "shop/get/operationLog" -> model.getOperationLogList(
                shopId,
                CommonUtil.tryParse(params["type"], 0),
                CommonUtil.filterTime(params["start_time"]),
                CommonUtil.filterTime(params["end_time"]),
                params["order_id"],
                params["customer_id"]
            )
            "shop/update/paymentDevice" -> model.updatePaymentDevice(msn, json)
            "shop/get/paymentDevice" -> model.getPaymentDeviceList(CommonUtil.tryParse(params["type"], 0))
            "shop/get/clientInfoList" -> model.getClientInfoList()
            "shop/get/weightConfigure" -> model.getWeightConfigureList(shopId)
            "shop/save/weightConfigure" -> {
                // A missing or empty body is refused before the model runs. A null result from
                // saveWeightConfigureList becomes "save error", and anything else is returned
                // inside a success reply.
                if (json.isNullOrEmpty()) paramError() else {
                    val saved = model.saveWeightConfigureList(shopId, json)
                    if (saved == null) error("save error") else success(saved)
                }
            }
            "shop/get/printScheme" -> model.getPrintSchemeList(shopId)
            "shop/get/printerList" -> model.getShopPrinterList(shopId)
            "shop/get/deviceList" -> model.getShopDeviceList(shopId, params["data"])
            "shop/get/languageSettings" -> model.getMerchantLanguageSettingList(shopId)
            "shop/get/languageDetails" -> model.getLanguageDetails(
                shopId, params["id_list"], params["key_list"], params["id"], params["goods_sku_id"], params["goods_attr_id"]
            )
            "shop/update/languageDetails" -> {
                // Decoded into a loose map, where Gson's default object handling turns JSON
                // numbers into Double.
                val map: Map<String, Any?>? = GsonUtil.fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
                // keyType is accepted as any Number and truncated, so 2.0 becomes 2; a missing or
                // non-numeric keyType falls back to 0. languageId 3.0 becomes "3" rather than
                // "3.0", a string "3" is kept as sent, and a missing id becomes an empty string.
                if (map == null) paramError() else model.setLanguageDetails(
                    shopId,
                    map["id"]?.toString().orEmpty(),
                    (map["keyType"] as? Number)?.toInt() ?: 0,
                    map["keyId"]?.toString().orEmpty(),
                    (map["languageId"] as? Number)?.toInt()?.toString() ?: map["languageId"]?.toString().orEmpty(),
                    map["value"]?.toString().orEmpty()
                )
            }
            "shop/get/happyHourList" -> BuinessModel().queryHappyHourList(shopId)
            "shop/get/spendFreeList" -> BuinessModel().querySpendFreeList(shopId)
            "shop/query/tip" -> OrderModel().getTodayTipsTotal(shopId, params["user_id"])
            "shop/payment/setting/get" -> model.queryShopPayTipTaxSetInfo(shopId)
            "shop/payment/setting/set" -> model.setShopPayTipTaxSetInfo(shopId, json)
            "shop/check/orderHolder" -> model.checkOrderHolder(shopId, msn, params["id"])
            "shop/check/getOrderHolder" -> model.getOrderHolder(msn, params["id"])
            "shop/check/getOrderHolderList" -> model.getOrdersHolder(msn, GsonUtil.jsonToList(params["id"]))
            "shop/update/orderHolder" -> model.updateOrderHolder(msn, params["id"])
            "shop/check/order/modify/right" -> model.checkOrderModifyRight(msn, params["id"])
            "shop/check/lock_or_unlock" -> parse(json, LockInfo::class.java)?.let { success(model.onLockOrUnlock(it)) } ?: paramError()
            "shop/check/is_lock" -> parse(json, LockInfo::class.java)?.let {
                // The four LockInfo fields are passed separately; only a missing or unparsable
                // body leads to paramError.
                success(model.isLock(it.lockType, it.lockShopId, it.lockOrderId, it.lockDeviceSN))
            } ?: paramError()
            "shop/kds/print/schemes" -> model.getKdsPrinterSchemes(shopId)
            "shop/kds/print/ranges" -> model.getKdsPrintRanges(shopId, params["id_list"].orEmpty())
            "shop/sync/setting" -> SyncDataModel.getSyncDataControl().syncStart(
                params["isSyncAll"].toBoolean(),
                SyncOriginType.with(params["originType"]?.toIntOrNull()),
                CommonUtil.tryParse(params["start"], 0L),
                CommonUtil.tryParse(params["end"], 0L)
            )
            else -> error("label not found: $label")
        }
    }

    /**
     * Returns null both for empty input and for any exception Gson throws, so callers cannot tell
     * a missing body from a malformed one.
     */
    private fun <T> parse(json: String?, cls: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtil.fromJson(json, cls)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * data may be null; the reply is still code 1.
     */
    private fun success(data: Any?): ResponseProtocol<Any> = ResponseProtocol<Any>().apply {
        code = 1
        msg = "success"
        this.data = data
    }

    private fun error(message: String): ResponseProtocol<Any> = ResponseProtocol<Any>().apply {
        code = 0
        msg = message
    }

    /**
     * The same text covers a missing body, a malformed body and a model that returned null.
     */
    private fun paramError() = error("param data empty")
}
