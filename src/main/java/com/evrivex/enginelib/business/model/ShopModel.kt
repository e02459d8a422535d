/*
 * Serves shop-level requests for a POS engine by reading and writing greenDAO tables through
 * EngineHelper's daoSession and wrapping each outcome in a ResponseProtocol, whose code is mostly
 * 1 on success and 0, 400–405 or -99 on failure. Settings, order types, language details, weight
 * configurations and operation logs are read from local tables. Most writes then pass the changed
 * data to DataMapper.changeAll under a Constant key. Staff checks resolve a user by PIN or account
 * id, join role links to roles, and parse role rule JSON to answer permission questions. Order
 * ownership lives outside this class, in LockOrderRecord and LockCheckManager.lockInfoCacheMap,
 * and is judged against ConnectRecord's connected clients so that records held by disconnected
 * clients can be taken over. The class keeps no state of its own besides a log tag, so its methods
 * need no particular call order.
 */
package com.evrivex.enginelib.business.model

import android.text.TextUtils
import android.util.Log

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.ConnectRecord
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.LockOrderRecord
import com.evrivex.enginelib.business.PaymentDeviceRecord
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.business.bean.LockCheckManager
import com.evrivex.enginelib.business.bean.LockInfo
import com.evrivex.enginelib.business.bean.LockResult
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.business.bean.MsnHolderBean
import com.evrivex.enginelib.business.bean.PaymentDeviceBean
import com.evrivex.enginelib.business.bean.PaymentSettingsBean
import com.evrivex.enginelib.business.bean.PosTransactionFeeVO
import com.evrivex.enginelib.business.bean.PrintRangeBean
import com.evrivex.enginelib.business.bean.PrintRangeItem
import com.evrivex.enginelib.business.bean.WeightConfigureBean
import com.evrivex.enginelib.business.bean.enumtype.LockOrderRespTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OperationLogTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderServerTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.ShopUserStatusEnum
import com.evrivex.enginelib.business.bean.kds.KdsPrintRangeFilter
import com.evrivex.enginelib.calculator.CacheModel
import com.evrivex.enginelib.entity.DeliverySettingBean
import com.evrivex.enginelib.entity.DeviceEntity
import com.evrivex.enginelib.entity.MenuChannelBean
import com.evrivex.enginelib.entity.MerchantAyceConfigEntity
import com.evrivex.enginelib.entity.MerchantLanguageDetailsEntity
import com.evrivex.enginelib.entity.MerchantLanguageSettingEntity
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.entity.OperationLogEntity
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.enginelib.entity.PackBean
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.entity.PrinterEntity
import com.evrivex.enginelib.entity.ShopRoleEntity
import com.evrivex.enginelib.entity.ShopUserEntity
import com.evrivex.enginelib.entity.WeightConfigureEntity
import com.evrivex.enginelib.gen.AttrEntityDao
import com.evrivex.enginelib.gen.AyceCartLimitTierEntityDao
import com.evrivex.enginelib.gen.CategoryEntityDao
import com.evrivex.enginelib.gen.DeviceEntityDao
import com.evrivex.enginelib.gen.DinnerTableEntityDao
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.enginelib.gen.GoodsTagEntityDao
import com.evrivex.enginelib.gen.MerchantAyceConfigEntityDao
import com.evrivex.enginelib.gen.MerchantAyceLimitRuleEntityDao
import com.evrivex.enginelib.gen.MerchantLanguageDetailsEntityDao
import com.evrivex.enginelib.gen.MerchantLanguageSettingEntityDao
import com.evrivex.enginelib.gen.MerchantSetExtOfflineEntityDao
import com.evrivex.enginelib.gen.MerchantSettingEntityDao
import com.evrivex.enginelib.gen.OperationLogEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderTypeEntityDao
import com.evrivex.enginelib.gen.PrintRangeEntityDao
import com.evrivex.enginelib.gen.PrintSchemeEntityDao
import com.evrivex.enginelib.gen.PrinterDeviceLinkEntityDao
import com.evrivex.enginelib.gen.PrinterEntityDao
import com.evrivex.enginelib.gen.ShopRoleEntityDao
import com.evrivex.enginelib.gen.ShopUserEntityDao
import com.evrivex.enginelib.gen.ShopUserRoleEntityDao
import com.evrivex.enginelib.gen.SkuEntityDao
import com.evrivex.enginelib.gen.TagEntityDao
import com.evrivex.enginelib.gen.TopMenuEntityDao
import com.evrivex.enginelib.gen.WeightConfigureEntityDao
import com.evrivex.enginelib.gen.WeightEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.bean.enumtype.ClientType
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.managers.TipTaxSetServerManager
import com.evrivex.enginelib.network.RetrofitManager
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.SpUtil
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashSet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 店铺相关业务
 */
class ShopModel {
    private val TAG = "ShopModel"

    /**
     * 查询店铺支付设置
     */
    @Deprecated("该方法已废弃,请使用 queryShopPayTipTaxSetInfo() 方法")
    fun getShopPaymentSettings(shopId: String): ResponseProtocol<*> {
        // Builds the payment settings from the JSON stored under payment_settings, or from a fresh
        // PaymentSettingsBean when that string is empty or parses to null. It then overlays the
        // fee and PIN fields from the shop's MerchantSettingEntity and the tax and service-fee
        // data from CacheModel.
        val res = ResponseProtocol<PaymentSettingsBean>()
        res.code = 1
        res.msg = "success"
        val paymentSettingsStr = SpUtil.readObjectString(
            EngineHelper.getInstance().context,
            "payment_settings"// 支付设置
        )
        // The Elvis after the if covers both the empty-string case and a parse that yields null,
        // so the field writes below never hit a null bean.
        val paymentSettingsBean: PaymentSettingsBean = (if (TextUtils.isEmpty(paymentSettingsStr)) {
            null
        } else {
            GsonUtil.fromJson(paymentSettingsStr, PaymentSettingsBean::class.java)
        }) ?: PaymentSettingsBean()
        // greenDAO's unique() throws when more than one row matches, so this relies on one
        // settings row per merchant. When there is no row the result is null and the defaults
        // below apply.
        val shopSettings = EngineHelper.getInstance().daoSession
            .merchantSettingEntityDao.queryBuilder()
            .where(MerchantSettingEntityDao.Properties.MerchantId.eq(shopId))
            .unique()
        // With no settings row the fee falls back to "0" and the enable flag to 0. The same values
        // go into the VO and into the flat fields, so readers of either shape see the same
        // numbers.
        val vo = PosTransactionFeeVO(
            null,
            shopSettings?.posTransactionFee ?: "0",
            shopSettings?.posTransactionFeeEnable ?: 0
        )
        paymentSettingsBean.posTransactionFeeVO = vo
        paymentSettingsBean.posTransactionFeeEnable = shopSettings?.posTransactionFeeEnable ?: 0
        paymentSettingsBean.posTransactionFee = shopSettings?.posTransactionFee ?: "0"
        // The PIN length defaults to 4 when the shop has no settings row.
        paymentSettingsBean.pinCodeLength = shopSettings?.pinCodeLength ?: 4

        // The service fee list is replaced only when the cache has one; otherwise the list from
        // the stored JSON stays. taxVO on the next line is copied unconditionally, so an empty
        // cache sets it to null.
        if (CacheModel.paymentSettingsBean?.serviceFeeSettingList != null
        ) {
            paymentSettingsBean.serviceFeeSettingList =
                CacheModel.paymentSettingsBean?.serviceFeeSettingList
        }
        paymentSettingsBean.taxVO = CacheModel.paymentSettingsBean?.taxVO


        res.data = paymentSettingsBean
        return res
    }

    /**
     * 查询店铺设置信息
     * 批量操作日志({@link#OperationLogTypeEnum})会更新到响应数据的一些字段中
     */
    fun getShopSettings(shopId: String): ResponseProtocol<*> {
        // Returns the shop's settings row with three derived values added: the newest menu-related
        // update time, the batch close times taken from operation logs, and the offline extension
        // as JSON. When no settings row exists, every safe-call write below is skipped and data is
        // null while code stays 1.
        val res = ResponseProtocol<MerchantSettingEntity>()
        res.code = 1
        res.msg = "success"
        val shopSettings = EngineHelper.getInstance().daoSession
            .merchantSettingEntityDao.queryBuilder()
            .where(MerchantSettingEntityDao.Properties.MerchantId.eq(shopId))
            .unique()

        // 菜单相关数据的最新更新时间
        val menuInfo = EngineHelper.getInstance().daoSession.topMenuEntityDao.queryBuilder()
            .where(TopMenuEntityDao.Properties.ShopId.eq(shopId)).orderDesc(
                TopMenuEntityDao.Properties.TerminalUpdatedAt
            ).limit(1).build().unique()

        // Each of these queries takes the single newest row by TerminalUpdatedAt for one
        // menu-related table. limit(1) keeps unique() from throwing when the table has many rows
        // for the shop.
        val categoryInfo = EngineHelper.getInstance().daoSession.categoryEntityDao.queryBuilder()
            .where(CategoryEntityDao.Properties.ShopId.eq(shopId)).orderDesc(
                CategoryEntityDao.Properties.TerminalUpdatedAt
            ).limit(1).build().unique()

        val goodsInfo = EngineHelper.getInstance().daoSession.goodsEntityDao.queryBuilder()
            .where(GoodsEntityDao.Properties.ShopId.eq(shopId)).orderDesc(
                GoodsEntityDao.Properties.TerminalUpdatedAt
            ).limit(1).build().unique()

        val spuInfo = EngineHelper.getInstance().daoSession.skuEntityDao.queryBuilder()
            .where(SkuEntityDao.Properties.ShopId.eq(shopId)).orderDesc(
                SkuEntityDao.Properties.TerminalUpdatedAt
            ).limit(1).build().unique()

        val tagInfo = EngineHelper.getInstance().daoSession.tagEntityDao.queryBuilder()
            .where(TagEntityDao.Properties.ShopId.eq(shopId)).orderDesc(
                TagEntityDao.Properties.TerminalUpdatedAt
            ).limit(1).build().unique()

        val attrInfo = EngineHelper.getInstance().daoSession.attrEntityDao.queryBuilder()
            .where(AttrEntityDao.Properties.ShopId.eq(shopId)).orderDesc(
                AttrEntityDao.Properties.TerminalUpdatedAt
            ).limit(1).build().unique()

        val goodsTagInfo = EngineHelper.getInstance().daoSession.goodsTagEntityDao.queryBuilder()
            .where(GoodsTagEntityDao.Properties.ShopId.eq(shopId)).orderDesc(
                GoodsTagEntityDao.Properties.TerminalUpdatedAt
            ).limit(1).build().unique()

        // Empty tables count as 0L and the maximum wins. For example, menu 100, goods 250 and
        // everything else empty gives 250; with no rows anywhere the result is 0.
        val menuUpdateTime = listOf(
            menuInfo?.terminalUpdatedAt ?: 0L,
            categoryInfo?.terminalUpdatedAt ?: 0L,
            goodsInfo?.terminalUpdatedAt ?: 0L,
            spuInfo?.terminalUpdatedAt ?: 0L,
            tagInfo?.terminalUpdatedAt ?: 0L,
            attrInfo?.terminalUpdatedAt ?: 0L,
            goodsTagInfo?.terminalUpdatedAt ?: 0L,
        ).maxOrNull() ?: 0L


        // 追加更新数据
        shopSettings?.menuUpdateTime = menuUpdateTime

        // allBatchTime becomes the create time of the newest log of either batch type.
        // deviceBatchTimeMap maps each card device serial to the newest create time among that
        // serial's successful entries.
        var allBatchTime = 0L
        val deviceBatchTimeMap = mutableMapOf<String, Long>()
        // Sorting by CreateTime descending makes element 0 the latest log, which is the entry
        // allBatchTime reads.
        val operationLogList = EngineHelper.getInstance().daoSession.operationLogEntityDao.queryBuilder()
            .where(OperationLogEntityDao.Properties.IsDeleted.eq(0))
            .where(OperationLogEntityDao.Properties.ShopId.eq(shopId))
            .where(
                OperationLogEntityDao.Properties.Type.`in`(
                    OperationLogTypeEnum.ALL_BATCH.type,
                    OperationLogTypeEnum.UN_ALL_SUCCESS_BATCH.type
                )
            ).orderDesc(
                OperationLogEntityDao.Properties.CreateTime
            ).list() ?: arrayListOf()

        if (operationLogList.isNotEmpty()) {
            operationLogList[0]?.createTime?.let {
                allBatchTime = it
            }
            operationLogList.forEach { logInfo ->
                val createTime = logInfo?.createTime ?: 0L
                // Each log's data is read as a JSON array of per-device results. A malformed
                // string makes JSONArray throw here, and nothing in this method catches it.
                val operationArr = JSONArray(logInfo?.data)
                for (i in 0 until operationArr.length()) {
                    val opt = operationArr.getJSONObject(i)
                    // Only a JSON boolean true counts as success. A missing key, or a non-boolean
                    // value such as the string "true", fails the cast and is treated as false.
                    val success = opt.opt("success") as? Boolean? ?: false
                    if (success == true) {
                        val cardResult = opt.opt("cardResult") as? JSONObject?
                        val cardDeviceSN = cardResult?.opt("cardDeviceSN") as? String? ?: ""
                        if (!TextUtils.isEmpty(cardDeviceSN)) {
                            // Seeding the entry with 0 and then keeping the larger value leaves
                            // the maximum. For example, entries for serial A at 300 and 200 leave
                            // A mapped to 300, whatever order they arrive in.
                            if (deviceBatchTimeMap[cardDeviceSN] == null) {
                                deviceBatchTimeMap[cardDeviceSN] = 0
                            }
                            deviceBatchTimeMap[cardDeviceSN]?.let {
                                if (it < createTime) {
                                    deviceBatchTimeMap[cardDeviceSN] = createTime
                                }
                            }
                        }
                    }
                }
            }
        }
        // These fields are set even when no batch logs exist, so callers get 0 and an empty map.
        shopSettings?.allBatchTime = allBatchTime
        shopSettings?.deviceBatchTimeMap = deviceBatchTimeMap

        // The offline extension row, when present, is attached as a JSON string rather than as an
        // object.
        val extInfoOffline = EngineHelper.getInstance().daoSession.merchantSetExtOfflineEntityDao
            .queryBuilder().where(MerchantSetExtOfflineEntityDao.Properties.MerchantId.eq(shopId)).unique()
        if (extInfoOffline != null) {
            shopSettings?.extInfoOffline = GsonUtil.jsonToString(extInfoOffline)
        }
        res.data = shopSettings
        return res
    }

    /**
     * 更新店铺设置
     */
    fun updateShopSettings(merchantSettingEntity: MerchantSettingEntity): ResponseProtocol<*> {
        // Converts incoming cent amounts into whole currency units before saving. The pack fee,
        // the minimum order amount and each delivery option fee are divided by 100 through
        // MathUtils.div, so "250" becomes the string form of 250/100. The conversion changes the
        // objects inside the caller's entity.
        val res = ResponseProtocol<String>()
        val packFeeVO: PackBean? = merchantSettingEntity.packFeeVO
        // A null VO or an empty amount is left as it is. A non-numeric string makes BigDecimal
        // throw, and this method does not catch it.
        if (packFeeVO != null && !TextUtils.isEmpty(packFeeVO.packFeeCents)) {
            packFeeVO.packFeeCents = MathUtils.div(BigDecimal(packFeeVO.packFeeCents), BigDecimal("100")).toString()
        }
        val deliverySettingVO: DeliverySettingBean? = merchantSettingEntity.deliverySettingVO
        if (deliverySettingVO != null && !TextUtils.isEmpty(deliverySettingVO.minOrderAmount)) {
            deliverySettingVO.minOrderAmount =
                MathUtils.div(BigDecimal(deliverySettingVO.minOrderAmount), BigDecimal("100")).toString()
        }
        deliverySettingVO?.deliveryOptionVOList?.let {
            if (it.isNotEmpty()) {
                it.forEach { deliveryOption ->
                    if (!TextUtils.isEmpty(deliveryOption.deliveryFee)) {
                        deliveryOption.deliveryFee =
                            MathUtils.div(BigDecimal(deliveryOption.deliveryFee), BigDecimal("100")).toString()
                    }
                }
            }
        }
        // The flag is raised before the write and stays raised even if the insert fails.
        SyncDownModel.isShopSettingsChange = true
        // insertOrReplace returns the row id, and a positive id counts as success. Only then is
        // the saved entity passed to DataMapper.changeAll under INT_SHOP_SETTINGS_INFO.
        if (EngineHelper.getInstance().daoSession
                .merchantSettingEntityDao.insertOrReplace(merchantSettingEntity) > 0
        ) {
            res.code = 1
            res.msg = "success"

            DataMapper.getInstance().changeAll(Constant.INT_SHOP_SETTINGS_INFO, merchantSettingEntity)
        } else {
            res.code = -99
            res.msg = "update fail"
        }
        res.data = ""
        return res
    }

    /**
     * 查询店铺AYCE(All You Can Eat)配置
     */
    fun getShopAyceConfig(shopId: String): ResponseProtocol<*> {
        // Loads the shop's live AYCE config and, only when one exists, attaches its non-deleted
        // limit rules and cart limit tiers. With no config, data is null while code is still 1.
        val res = ResponseProtocol<MerchantAyceConfigEntity>()
        res.code = 1
        res.msg = "success"
        val ayceConfig = EngineHelper.getInstance().daoSession.merchantAyceConfigEntityDao.queryBuilder()
            .where(
                MerchantAyceConfigEntityDao.Properties.MerchantId.eq(shopId),
                MerchantAyceConfigEntityDao.Properties.IsDelete.eq(0)
            )
            .unique()
        if (ayceConfig != null) {
            val rules = EngineHelper.getInstance().daoSession.merchantAyceLimitRuleEntityDao.queryBuilder()
                .where(
                    MerchantAyceLimitRuleEntityDao.Properties.ConfigId.eq(ayceConfig.getId()),
                    MerchantAyceLimitRuleEntityDao.Properties.IsDelete.eq(0)
                )
                .list()
            ayceConfig.rules = rules
            // 查询封顶档位
            val tiers = EngineHelper.getInstance().daoSession.ayceCartLimitTierEntityDao.queryBuilder()
                .where(
                    AyceCartLimitTierEntityDao.Properties.ConfigId.eq(ayceConfig.getId()),
                    AyceCartLimitTierEntityDao.Properties.IsDelete.eq(0)
                )
                .orderAsc(AyceCartLimitTierEntityDao.Properties.TierIndex)
                .list()
            // Tiers are attached in ascending TierIndex order, so a tier's position in the list
            // follows its index.
            ayceConfig.cartLimitTiers = tiers
        }
        res.data = ayceConfig
        return res
    }

    /**
     * 更新店铺离线扩展设置
     */
    fun updateShopSetExtOffline(merchantSetExtOfflineEntity: MerchantSetExtOfflineEntity): ResponseProtocol<*> {
        val res = ResponseProtocol<String>()
        // On a positive row id the entity is serialized to JSON and passed to
        // DataMapper.changeAll. getShopSettings reads the same table and attaches the row as
        // extInfoOffline.
        if (EngineHelper.getInstance().daoSession
                .merchantSetExtOfflineEntityDao.insertOrReplace(merchantSetExtOfflineEntity) > 0
        ) {
            DataMapper.getInstance()
                .changeAll(Constant.INT_SHOP_SETTINGS_EXT_OFFLINE_INFO, GsonUtil.jsonToString(merchantSetExtOfflineEntity))

            res.code = 1
            res.msg = "success"
        } else {
            res.code = -99
            res.msg = "update fail"
        }
        res.data = ""
        return res
    }

    /**
     * 用户验证
     */
    fun checkShopUser(shopId: String, msn: String?, pinCode: String?, userId: String?): ResponseProtocol<*> {
        // Finds a live user of the shop by PIN code, account id or both, turns away users who have
        // not joined or have quit, attaches their roles, and records the account on the calling
        // client. Codes: 0 no credentials, 402 not joined, 403 quit, 404 not found, 1 success.
        val res = ResponseProtocol<ShopUserEntity>()
        // Either credential alone is enough to search. With neither, the method returns code 0
        // before touching the database.
        if (pinCode.isNullOrEmpty() && userId.isNullOrEmpty()) {
            res.code = 0
            res.msg = "pinCode and userId is null"
            return res
        }
        // When both pinCode and userId are given, both conditions are added, so the user must
        // match both. unique() throws if several live users of the shop share the same PIN.
        val shopUserQuery = EngineHelper.getInstance().daoSession.shopUserEntityDao.queryBuilder()
            .where(ShopUserEntityDao.Properties.IsDel.eq(0))
            .where(ShopUserEntityDao.Properties.MerchantId.eq(shopId))
        if (!pinCode.isNullOrEmpty()) {
            shopUserQuery.where(ShopUserEntityDao.Properties.PinCode.eq(pinCode))
        }
        if (!userId.isNullOrEmpty()) {
            shopUserQuery.where(ShopUserEntityDao.Properties.AccountId.eq(userId))
        }
        val shopUser = shopUserQuery.unique()
        if (shopUser != null) {
            // Only the first two statuses return early. An un-activated user still passes, and
            // also triggers a call on the io scheduler that activates the PIN on the server; the
            // method does not wait for that call's result.
            if (shopUser.status == ShopUserStatusEnum.UN_JOINED.status) {
                res.code = 402
                res.msg = "the user has not joined"
                return res
            } else if (shopUser.status == ShopUserStatusEnum.QUITED.status) {
                res.code = 403
                res.msg = "the user has quit"
                return res
            } else if (shopUser.status == ShopUserStatusEnum.UN_ACTIVATED.status) {
                // 激活服务端pinCode
                RetrofitManager.getInstance().httpApi.updateUserPinStatus(shopId, pinCode).subscribeOn(
                    Schedulers.io()
                ).subscribe()
            }
            // Roles come from two tables. Link rows for this account give role ids, and the live
            // shopRole rows with those ids are attached as roleList; when there are no links,
            // roleList is not touched.
            val shopUserRoleList = EngineHelper.getInstance().daoSession.shopUserRoleEntityDao.queryBuilder()
                .where(ShopUserRoleEntityDao.Properties.IsDel.eq(0))
                .where(ShopUserRoleEntityDao.Properties.MerchantId.eq(shopId))
                .where(ShopUserRoleEntityDao.Properties.AccountId.eq(shopUser.accountId)).list()
            if (!shopUserRoleList.isNullOrEmpty()) {
                val ids: MutableList<String?> = ArrayList()
                for (role in shopUserRoleList) {
                    ids.add(role.roleId)
                }
                if (ids.isNotEmpty()) {
                    val shopRoleList = EngineHelper.getInstance().daoSession.shopRoleEntityDao.queryBuilder()
                        .where(ShopRoleEntityDao.Properties.IsDel.eq(0))
                        .where(ShopRoleEntityDao.Properties.MerchantId.eq(shopId))
                        .where(ShopRoleEntityDao.Properties.Id.`in`(ids))
                        .list()
                    shopUser.roleList = shopRoleList
                }
            }

            // 记录客户端登录账号信息
            msn?.let {
                // This runs only when msn is given: the account id and user name are passed to
                // ConnectRecord for that client.
                ConnectRecord.updateClientAccountInfo(it, shopUser.accountId, shopUser.userName)
            }

            res.code = 1
            res.data = shopUser
            res.msg = "success"
        } else {
            res.code = 404
            res.msg = "the user does not exist"
        }
        return res
    }

    /**
     * 获取角色列表，如果传入userId则表示获取该用户拥有的角色列表
     */
    fun getRoles(shopId: String, userId: String?): ResponseProtocol<*> {
        // Returns all live roles of the shop, or, when userId is given and has at least one role
        // link, only the linked roles. A userId with no links adds no id filter, so the full shop
        // role list comes back in that case too.
        val res = ResponseProtocol<MutableList<ShopRoleEntity>>()
        val shopRoleQuery = EngineHelper.getInstance().daoSession.shopRoleEntityDao
            .queryBuilder()
            .where(ShopRoleEntityDao.Properties.IsDel.eq(0))
            .where(ShopRoleEntityDao.Properties.MerchantId.eq(shopId))
        if (!userId.isNullOrEmpty()) {
            val shopUserRoleList =
                EngineHelper.getInstance().daoSession.shopUserRoleEntityDao.queryBuilder()
                    .where(ShopUserRoleEntityDao.Properties.IsDel.eq(0))
                    .where(ShopUserRoleEntityDao.Properties.MerchantId.eq(shopId))
                    .where(ShopUserRoleEntityDao.Properties.AccountId.eq(userId))
                    .list()
            if (!shopUserRoleList.isNullOrEmpty()) {
                val ids: MutableList<String?> = ArrayList()
                for (role in shopUserRoleList) {
                    ids.add(role.roleId)
                }
                shopRoleQuery.where(ShopRoleEntityDao.Properties.Id.`in`(ids))
            }
        }
        val shopRoleList = shopRoleQuery.list()

        res.code = 1
        res.msg = "success"
        res.data = shopRoleList
        return res
    }

    /**
     * 根据PinCode获取用户的角色名称
     */
    fun getRoleNameOfPinCode(shopId: String, pinCode: String?): ResponseProtocol<String> {
        // Resolves a PIN to a user with the same status checks as checkShopUser, then returns the
        // name of the first attached role. Codes: 0 empty PIN, 402 and 403 as there, 404 no user,
        // 405 when the user has no roles.
        val res = ResponseProtocol<String>()
        if (TextUtils.isEmpty(pinCode)) {
            res.code = 0
            res.msg = "the pin code is empty"
            return res
        }
        val shopUserQuery = EngineHelper.getInstance().daoSession.shopUserEntityDao.queryBuilder()
            .where(ShopUserEntityDao.Properties.IsDel.eq(0))
            .where(ShopUserEntityDao.Properties.MerchantId.eq(shopId))
        if (!pinCode.isNullOrEmpty()) {
            shopUserQuery.where(ShopUserEntityDao.Properties.PinCode.eq(pinCode))
        }
        val shopUser = shopUserQuery.unique()
        if (shopUser != null) {
            if (shopUser.status == ShopUserStatusEnum.UN_JOINED.status) {
                res.code = 402
                res.msg = "the user has not joined"
                return res
            } else if (shopUser.status == ShopUserStatusEnum.QUITED.status) {
                res.code = 403
                res.msg = "the user has quit"
                return res
            }
            val shopUserRoleList = EngineHelper.getInstance().daoSession.shopUserRoleEntityDao.queryBuilder()
                .where(ShopUserRoleEntityDao.Properties.IsDel.eq(0))
                .where(ShopUserRoleEntityDao.Properties.MerchantId.eq(shopId))
                .where(ShopUserRoleEntityDao.Properties.AccountId.eq(shopUser.accountId)).list()
            if (!shopUserRoleList.isNullOrEmpty()) {
                val ids: MutableList<String?> = ArrayList()
                for (role in shopUserRoleList) {
                    ids.add(role.roleId)
                }
                if (ids.isNotEmpty()) {
                    val shopRoleList = EngineHelper.getInstance().daoSession.shopRoleEntityDao.queryBuilder()
                        .where(ShopRoleEntityDao.Properties.IsDel.eq(0))
                        .where(ShopRoleEntityDao.Properties.MerchantId.eq(shopId))
                        .where(ShopRoleEntityDao.Properties.Id.`in`(ids))
                        .list()
                    shopUser.roleList = shopRoleList
                }
            }

            // The first role in query order is used. The role query applies no sort, so with
            // several roles the choice follows database order.
            val roleList = shopUser.roleList
            if (!roleList.isNullOrEmpty()) {
                res.code = 1
                res.msg = "success"
                res.data = roleList[0].name
                return res
            } else {
                res.code = 405
                res.msg = "the user role not found"
                return res
            }
        } else {
            res.code = 404
            res.msg = "the user does not exist"
        }
        return res
    }


    /**
     * 验证用户权限
     */
    fun checkUserPermission(
        shopId: String, userId: String?, permissionKey: String?
    ): ResponseProtocol<*> {
        // Starts from code 1 with data false, so a user whose links hold only empty role ids gets
        // a plain "not permitted". A missing userId or key gives 400, no role links gives 405, and
        // a JSON error in any examined role's rules gives 0.
        val res = ResponseProtocol<Boolean?>()
        res.code = 1
        res.msg = "success"
        res.data = false
        if (userId.isNullOrEmpty() || permissionKey.isNullOrEmpty()) {
            res.code = 400
            res.msg = "the permission parameter is incorrect"
            return res
        }
        val shopUserRoleList = EngineHelper.getInstance().daoSession.shopUserRoleEntityDao
            .queryBuilder()
            .where(ShopUserRoleEntityDao.Properties.IsDel.eq(0))
            .where(ShopUserRoleEntityDao.Properties.MerchantId.eq(shopId))
            .where(ShopUserRoleEntityDao.Properties.AccountId.eq(userId))
            .list()
        if (!shopUserRoleList.isNullOrEmpty()) {
            val ids: MutableList<String?> = ArrayList()
            for (role in shopUserRoleList) {
                ids.add(role.roleId)
            }
            // Empty role ids are dropped before the IN query. If none remain, the method returns
            // the default false.
            val filterIds = ids.filter { it!!.isNotEmpty() }.toList()
            if (filterIds.isEmpty()) {
                return res
            }
            val shopRoleList = EngineHelper.getInstance().daoSession.shopRoleEntityDao.queryBuilder()
                .where(ShopRoleEntityDao.Properties.IsDel.eq(0))
                .where(ShopRoleEntityDao.Properties.MerchantId.eq(shopId))
                .where(ShopRoleEntityDao.Properties.Id.`in`(filterIds))
                .list()
            // Roles are checked in turn, and the loop stops at the first role that grants the
            // permission, so one granting role is enough.
            for (role in shopRoleList) {
                try {
                    // Two rule formats are read. ruleList is a JSON array of objects with value
                    // and show, e.g. [{"value":"refund","show":true}] grants refund; without it,
                    // rule is one JSON object keyed by permission, e.g. {"refund":false}.
                    if (!role.ruleList.isNullOrEmpty()) {
                        val ruleList = JSONArray(role.ruleList)
                        for (i in 0 until ruleList.length()) {
                            val rule = ruleList.getJSONObject(i)
                            val value = rule.getString("value")
                            // A matching entry sets data and ends the scan of this role's array.
                            // With no match, data keeps the earlier value, which can only be false
                            // because a true would have ended the outer loop.
                            if (value == permissionKey) {
                                res.data = rule.getBoolean("show")
                                break
                            }
                        }
                    } else {
                        val rule = JSONObject(role.rule)
                        // getBoolean throws JSONException when the key is absent or is not a
                        // boolean, and the catch turns that into code 0 "undefined".
                        res.data = rule.getBoolean(permissionKey)
                    }
                } catch (e: JSONException) {
                    res.code = 0
                    res.msg = "permission $permissionKey is undefined"
                    return res
                }
                if (res.data == true) {
                    break
                }
            }
        } else {
            res.code = 405
            res.msg = "the user role not found"
        }
        return res
    }

    /**
     * 查询店铺订单类型列表
     */
    fun getShopOrderTypeList(shopId: String): ResponseProtocol<*> {
        // Lists live order types sorted by Sort and then CreateTime, and fills in each one's menu
        // name from the top menus before returning.
        val res = ResponseProtocol<MutableList<OrderTypeEntity?>?>()
        res.code = 1
        res.msg = "success"

        val orderTypeList = EngineHelper.getInstance().daoSession.orderTypeEntityDao.queryBuilder()
            .where(
                OrderTypeEntityDao.Properties.IsDel.eq(0),
                OrderTypeEntityDao.Properties.MerchantId.eq(shopId)
            )
            .orderAsc(
                OrderTypeEntityDao.Properties.Sort,
                OrderTypeEntityDao.Properties.CreateTime
            )
            .list()
        getOrderTypeListWithChooseMenuInfo(orderTypeList, shopId)

        res.data = orderTypeList
        return res
    }

    /**
     * Fills chooseMenuName on each order type from the shop's POS-visible top menus, and clears
     * chooseMenuId when that menu is missing or has an empty name. Changes are made only on the
     * entities in memory; nothing is written back here.
     */
    private fun getOrderTypeListWithChooseMenuInfo(orderTypeList: List<OrderTypeEntity>?, shopId: String?) {
        if (orderTypeList.isNullOrEmpty())
            return

        // A menu counts when its channel matches MenuChannelBean.getLikePosSql() or is null.
        // whereOr adds this OR group alongside the AND conditions above.
        val chooseMenuInfoList = EngineHelper.getInstance().daoSession.topMenuEntityDao.queryBuilder()
            .where(
                TopMenuEntityDao.Properties.ShopId.eq(shopId),
                TopMenuEntityDao.Properties.IsDeleted.eq(0)
            )
            .whereOr(
                TopMenuEntityDao.Properties.MenuChannel.like(MenuChannelBean.getLikePosSql()),
                TopMenuEntityDao.Properties.MenuChannel.isNull()
            )
            .orderAsc(
                TopMenuEntityDao.Properties.Sequence,
                TopMenuEntityDao.Properties.CategoryId
            )
            .list()

        // Keyed by categoryId. If two menus share one, the later row in Sequence order overwrites
        // the earlier.
        val infoMap = mutableMapOf<String, String>()
        for (info in chooseMenuInfoList) {
            infoMap[info.categoryId] = info.name
        }

        for (orderType in orderTypeList) {
            // Example: chooseMenuId "c1" with a menu c1 named Lunch gets the name Lunch.
            // chooseMenuId "c9" with no such menu gets an empty name and its id cleared to "". An
            // empty chooseMenuId is left alone.
            if (!TextUtils.isEmpty(orderType.chooseMenuId)) {
                orderType.chooseMenuName = infoMap[orderType.chooseMenuId].orEmpty()
                if (TextUtils.isEmpty(orderType.chooseMenuName)) {
                    orderType.chooseMenuId = ""
                }
            }
        }

    }

    /**
     * 更新店铺订单类型列表
     */
    fun updateShopOrderTypeList(list: List<OrderTypeEntity>): ResponseProtocol<*> {
        // Stamps every entry with the current time, writes them all in one transaction, and passes
        // the same list under INT_SHOP_ORDER_TYPE_CHANGE. An empty list writes nothing and returns
        // code 0.
        val res = ResponseProtocol<String>()
        if (list.isNotEmpty()) {
            for (orderType in list) {
                orderType.updateTime = CommonUtil.createTime()
            }

            EngineHelper.getInstance().daoSession.orderTypeEntityDao
                .insertOrReplaceInTx(list)

            res.code = 1
            res.msg = "success"

            DataMapper.getInstance().changeAll(Constant.INT_SHOP_ORDER_TYPE_CHANGE, list)
        } else {
            res.code = 0
            res.msg = "update fail"
        }
        res.data = ""
        return res
    }

    /**
     * 更新店铺订单类型
     */
    fun updateShopOrderType(orderTypeEntity: OrderTypeEntity): ResponseProtocol<*> {
        // Looks up the live order type by merchant, orderType and name. A match is updated field
        // by field and saved; otherwise the passed entity is inserted as new. In both cases the
        // merchant's full list is reloaded with menu names for the change notice.
        val res = ResponseProtocol<String>()
        val oldOrderType = EngineHelper.getInstance().daoSession.orderTypeEntityDao.queryBuilder()
            .where(
                OrderTypeEntityDao.Properties.IsDel.eq(0),
                OrderTypeEntityDao.Properties.MerchantId.eq(orderTypeEntity.merchantId),
                OrderTypeEntityDao.Properties.OrderType.eq(orderTypeEntity.orderType),
                OrderTypeEntityDao.Properties.Name.eq(orderTypeEntity.name)
            )
            .unique()
        // changeShow is 0 only when an existing disabled type is being enabled (isEnable 0 → 1),
        // and then the list is not passed to DataMapper. Inserts and every other update set it to
        // 1.
        val changeShow: Int
        val result = if (oldOrderType != null) {
            changeShow =
                if ((oldOrderType.isEnable == 0 && orderTypeEntity.isEnable == 1)) 0 else 1
            // Because name and orderType are part of the lookup, these two copies write back the
            // values the row was matched on. A request with a different name does not match and
            // goes to the insert branch.
            oldOrderType.name = orderTypeEntity.name
            oldOrderType.isEnable = orderTypeEntity.isEnable
            oldOrderType.sort = orderTypeEntity.sort
            oldOrderType.isChange = orderTypeEntity.isChange
            oldOrderType.isDefault = orderTypeEntity.isDefault
            oldOrderType.type = orderTypeEntity.type
            oldOrderType.orderType = orderTypeEntity.orderType
            oldOrderType.isDel = orderTypeEntity.isDel
            oldOrderType.chooseMenuId = orderTypeEntity.chooseMenuId
            oldOrderType.updateTime = CommonUtil.createTime()
            EngineHelper.getInstance().daoSession.orderTypeEntityDao
                .insertOrReplace(oldOrderType)
        } else {
            changeShow = 1
            orderTypeEntity.updateTime = CommonUtil.createTime()
            EngineHelper.getInstance().daoSession.orderTypeEntityDao
                .insertOrReplace(orderTypeEntity)
        }

        val orderTypeList = EngineHelper.getInstance().daoSession.orderTypeEntityDao.queryBuilder()
            .where(
                OrderTypeEntityDao.Properties.IsDel.eq(0),
                OrderTypeEntityDao.Properties.MerchantId.eq(orderTypeEntity.merchantId)
            )
            .orderAsc(
                OrderTypeEntityDao.Properties.Sort,
                OrderTypeEntityDao.Properties.CreateTime
            )
            .list()
        getOrderTypeListWithChooseMenuInfo(orderTypeList, orderTypeEntity.merchantId)
        // result is the row id from insertOrReplace, and a positive value means the write went
        // through.
        if (result > 0) {
            res.code = 1
            res.msg = "success"

            if (changeShow == 1) {
                DataMapper.getInstance().changeAll(Constant.INT_SHOP_ORDER_TYPE_CHANGE, orderTypeList)
            }
        } else {
            res.code = 0
            res.msg = "update fail"
        }
        res.data = ""
        return res
    }

    /**
     * 删除店铺订单类型
     */
    fun deleteShopOrderType(orderTypeEntity: OrderTypeEntity): ResponseProtocol<*> {
        // Soft-deletes the matched live order type by setting isDel to 1 and saving it; with no
        // match, code is 0. The change notice carries an empty list, not the remaining types.
        val res = ResponseProtocol<String>()
        val delOrderType = EngineHelper.getInstance().daoSession.orderTypeEntityDao.queryBuilder()
            .where(
                OrderTypeEntityDao.Properties.IsDel.eq(0),
                OrderTypeEntityDao.Properties.MerchantId.eq(orderTypeEntity.merchantId),
                OrderTypeEntityDao.Properties.OrderType.eq(orderTypeEntity.orderType),
                OrderTypeEntityDao.Properties.Name.eq(orderTypeEntity.name)
            )
            .unique()
        // The row stays in the table with isDel = 1, so every query here that filters IsDel = 0
        // stops returning it.
        val result = if (delOrderType != null) {
            delOrderType.isDel = 1
            delOrderType.updateTime = CommonUtil.createTime()
            EngineHelper.getInstance().daoSession.orderTypeEntityDao
                .insertOrReplace(delOrderType)
        } else {
            0L
        }

        if (result > 0) {
            DataMapper.getInstance().changeAll(Constant.INT_SHOP_ORDER_TYPE_CHANGE, arrayListOf<OrderTypeEntity>())

            res.code = 1
            res.msg = "success"
        } else {
            res.code = 0
            res.msg = "delete fails"
        }
        res.data = ""
        return res
    }


    /**
     * 保存操作日志
     *
     * @param data 操作日志json
     */
    fun saveOperationLog(shopId: String, data: String?): ResponseProtocol<*> {
        // Parses the JSON into an OperationLogEntity and delegates to the private overload. Any
        // exception during parsing or saving becomes code 0 with the exception message. The
        // returned response carries no data.
        var res = ResponseProtocol<OperationLogEntity>()
        if (data.isNullOrEmpty()) {
            res.code = 0
            res.msg = "data is null"
            return res
        }
        try {
            val operationLog = GsonUtil.fromJson(data, OperationLogEntity::class.java)
            res = saveOperationLog(shopId, operationLog)
        } catch (e: Exception) {
            res.code = 0
            res.msg = e.message
        }
        return res
    }

    /**
     * 保存操作日志
     */
    private fun saveOperationLog(shopId: String?, operationLog: OperationLogEntity?): ResponseProtocol<OperationLogEntity> {
        // Stamps and stores one log. A log without logId gets a new id and both create and update
        // times; an existing one gets only a new update time. Every saved log is marked isUpdated
        // = 1, and a shopId already on the log is kept.
        val res = ResponseProtocol<OperationLogEntity>()
        if (operationLog == null) {
            res.code = 0
            res.msg = "operationLog is null"
            return res
        }
        val currentTime = CommonUtil.createTime()
        if (TextUtils.isEmpty(operationLog.logId)) {
            operationLog.logId = CommonUtil.createId()
            operationLog.createTime = currentTime
            operationLog.updateTime = currentTime
        } else {
            operationLog.updateTime = currentTime
        }
        operationLog.isUpdated = 1
        if (operationLog.shopId.isNullOrEmpty()) {
            operationLog.shopId = shopId
        }
        EngineHelper.getInstance().daoSession.operationLogEntityDao
            .insertOrReplace(operationLog)

        // For the two batch types, transactions covered by the batch are removed through
        // OrderModelHelper2, and the shop settings are recomputed and passed on. This is needed
        // because getShopSettings derives allBatchTime and deviceBatchTimeMap from these logs. The
        // recompute uses Constant.SHOP_ID, not the shopId argument.
        if (operationLog.type == OperationLogTypeEnum.ALL_BATCH.type
            || operationLog.type == OperationLogTypeEnum.UN_ALL_SUCCESS_BATCH.type
        ) {
            OrderModelHelper2.removeTransOnBatchSuccess(operationLog.data)

            DataMapper.getInstance().changeAll(Constant.INT_SHOP_SETTINGS_INFO, getShopSettings(Constant.SHOP_ID).data)
        }

        res.code = 1
        res.msg = "success"
        return res
    }

    /**
     * 获取操作日志列表
     */
    fun getOperationLogList(
        shopId: String,
        type: Int,
        startTime: Long = 0,
        endTime: Long = 0,
        orderId: String? = null,
        customerId: String? = null
    ): ResponseProtocol<*> {
        // Each optional filter is added only when it is set: times above 0, type above 0, a
        // non-empty orderId, and a customerId that CommonUtil.tryParse turns into a value above 0.
        // The time window is half-open, so start 1000 and end 2000 keep 1000 but drop 2000.
        val res = ResponseProtocol<MutableList<OperationLogEntity?>?>()
        val query = EngineHelper.getInstance().daoSession.operationLogEntityDao.queryBuilder()
            .where(OperationLogEntityDao.Properties.IsDeleted.eq(0))
            .where(OperationLogEntityDao.Properties.ShopId.eq(shopId))
        if (startTime > 0) {
            query.where(OperationLogEntityDao.Properties.CreateTime.ge(startTime))
        }
        if (endTime > 0) {
            query.where(OperationLogEntityDao.Properties.CreateTime.lt(endTime))
        }
        if (type > 0) {
            query.where(OperationLogEntityDao.Properties.Type.eq(type))
        }
        if (!orderId.isNullOrEmpty()) {
            query.where(OperationLogEntityDao.Properties.OrderId.eq(orderId))
        }
        if (!customerId.isNullOrEmpty() && CommonUtil.tryParse(customerId, 0) > 0) {
            query.where(OperationLogEntityDao.Properties.CustomerId.eq(customerId))
        }
        // 按时间正序排列
        query.orderAsc(OperationLogEntityDao.Properties.CreateTime)
        val operationLogList = query.list()
        res.code = 1
        res.msg = "success"
        res.data = operationLogList
        return res
    }

    /**
     * 更新支付设备
     *
     * @param data 支付设备json
     */
    fun updatePaymentDevice(msn: String?, data: String?): ResponseProtocol<*> {
        // Both msn and the JSON body are required. A parse exception becomes code 0 with its
        // message; otherwise the parsed bean is stored through PaymentDeviceRecord.
        var res = ResponseProtocol<String>()
        if (msn.isNullOrEmpty()) {
            res.code = 0
            res.msg = "param msn is null"
            return res
        }
        if (data.isNullOrEmpty()) {
            res.code = 0
            res.msg = "param data is null"
            return res
        }
        try {
            val paymentDeviceBean: PaymentDeviceBean = GsonUtil.fromJson(data, PaymentDeviceBean::class.java)
            res = updatePaymentDevice(msn, paymentDeviceBean)
        } catch (e: Exception) {
            res.code = 0
            res.msg = e.message
        }
        return res
    }

    /**
     * 更新支付设备
     */
    private fun updatePaymentDevice(msn: String?, paymentDevice: PaymentDeviceBean): ResponseProtocol<String> {
        // Stores the device under msn in PaymentDeviceRecord and reports success.
        val res = ResponseProtocol<String>()

        PaymentDeviceRecord.updatePaymentDevice(msn, paymentDevice)

        res.code = 1
        res.msg = "success"
        return res
    }

    /**
     * 获取支付设备列表
     */
    fun getPaymentDeviceList(type: Int = 0): ResponseProtocol<*> {
        // type defaults to 0 and is passed unchanged to PaymentDeviceRecord.getPaymentDeviceList.
        val res = ResponseProtocol<List<PaymentDeviceBean>>()
        res.code = 1
        res.msg = "success"
        res.data = PaymentDeviceRecord.getPaymentDeviceList(type)
        return res
    }


    /**
     * 获取客户端连接信息
     */
    fun getClientInfoList(): ResponseProtocol<*> {
        // Returns ConnectRecord's current record list, the same source the lock checks search for
        // connected clients.
        val res = ResponseProtocol<Any>()
        res.code = 1
        res.msg = "success"
        res.data = ConnectRecord.getCurrentRecordList()
        return res
    }

    /**
     * 获取称重配置列表
     */
    fun getWeightConfigureList(shopId: String): ResponseProtocol<*> {
        // Produces one WeightConfigureBean for each live weight row; the weight table query has no
        // shop filter. A shop configure row with the same id is copied onto the bean after the
        // weight, so its values are applied last.
        val res = ResponseProtocol<MutableList<WeightConfigureBean>>()
        res.code = 1
        res.msg = "success"
        val localWeightConfigureList = EngineHelper.getInstance().daoSession
            .weightConfigureEntityDao.queryBuilder()
            .where(WeightConfigureEntityDao.Properties.ShopId.eq(shopId))
            .where(WeightConfigureEntityDao.Properties.IsDeleted.eq(0))
            .list()
        val weightList = EngineHelper.getInstance().daoSession.weightEntityDao.queryBuilder()
            .where(WeightEntityDao.Properties.IsDeleted.eq(0))
            .list()
        val weightConfigureList = mutableListOf<WeightConfigureBean>()
        weightList.forEach { weight ->
            val weightConfigureBean = WeightConfigureBean()
            weightConfigureBean.copy(weight)
            // This is a linear search for each weight, so N weights and M configures make N×M
            // comparisons.
            val localConfigure = localWeightConfigureList.firstOrNull { it.id == weight.id }
            if (localConfigure != null) {
                weightConfigureBean.copy(localConfigure)
            }
            weightConfigureList.add(weightConfigureBean)
        }
        res.data = weightConfigureList
        return res
    }

    /**
     * 保存称重配置列表
     *
     * @param data 称重配置列表json
     */
    fun saveWeightConfigureList(shopId: String, data: String): Any? {
        // Returns null when the JSON cannot be parsed. Unlike the other entry points, this method
        // returns the raw data rather than a ResponseProtocol.
        val weightConfigureList = try {
            GsonUtil.fromJson<MutableList<WeightConfigureEntity>>(
                data,
                object : TypeToken<MutableList<WeightConfigureEntity>>() {}.type
            )
        } catch (e: Throwable) {
            return null
        }
        // New entries get a generated configureId, and every entry is bound to shopId before the
        // transactional write.
        weightConfigureList.forEach { weightConfigure ->
            if (weightConfigure.configureId.isNullOrEmpty()) {
                weightConfigure.configureId = CommonUtil.createId()
            }
            weightConfigure.shopId = shopId
        }
        EngineHelper.getInstance().daoSession.weightConfigureEntityDao.insertOrReplaceInTx(weightConfigureList)

        // The merged list is rebuilt from the database after saving, so the change notice and the
        // return value reflect stored rows rather than the request.
        val res = getWeightConfigureList(shopId)

        DataMapper.getInstance().changeAll(Constant.INT_WEIGHT_ACCURACY_CHANGE, res.data)

        return res.data
    }

    /**
     * 获取打印机方案列表
     */
    fun getPrintSchemeList(shopId: String): ResponseProtocol<*> {
        // Lists only live schemes of the shop with a non-null, non-empty printer IP, newest first;
        // getLanguageDetails applies the same filter.
        val res = ResponseProtocol<MutableList<PrintSchemeEntity>>()
        res.code = 1
        res.msg = "success"
        res.data = EngineHelper.getInstance().daoSession.printSchemeEntityDao.queryBuilder()
            .where(PrintSchemeEntityDao.Properties.IsDeleted.eq(0))
            .where(PrintSchemeEntityDao.Properties.MerchantId.eq(shopId))
            .where(PrintSchemeEntityDao.Properties.PrinterIp.isNotNull())
            .where(PrintSchemeEntityDao.Properties.PrinterIp.notEq(""))
            .orderDesc(PrintSchemeEntityDao.Properties.CreateTime)
            .list()
        return res
    }

    /**
     * 获取语言设置
     */
    fun getMerchantLanguageSettingList(shopId: String): ResponseProtocol<*> {
        // Sorting by Sort and then Id gives rows with equal Sort values a fixed order.
        val res = ResponseProtocol<MutableList<MerchantLanguageSettingEntity>>()
        res.code = 1
        res.msg = "success"
        res.data = EngineHelper.getInstance().daoSession.merchantLanguageSettingEntityDao.queryBuilder()
            .where(MerchantLanguageSettingEntityDao.Properties.IsDeleted.eq(0))
            .where(MerchantLanguageSettingEntityDao.Properties.MerchantId.eq(shopId))
            .orderAsc(MerchantLanguageSettingEntityDao.Properties.Sort, MerchantLanguageSettingEntityDao.Properties.Id)
            .list()
        return res
    }

    /**
     * Saves one language setting row with insertOrReplace; a positive row id counts as success,
     * anything else gives code -99. Unlike the other setters, it passes nothing to DataMapper.
     */
    fun setMerchantLanguageSettingList(merchantLanguageSettingEntity: MerchantLanguageSettingEntity): ResponseProtocol<*> {
        val res = ResponseProtocol<String>()
        res.code = 1
        res.msg = "success"
        val result = EngineHelper.getInstance().daoSession.merchantLanguageSettingEntityDao
            .insertOrReplace(merchantLanguageSettingEntity)
        if (result > 0) {
            res.code = 1
            res.msg = "success"
        } else {
            res.code = -99
            res.msg = "update error"
        }
        res.data = ""
        return res
    }

    /**
     * 设置语言配置
     */
    fun setLanguageDetails(
        shopId: String,
        id: String,
        keyType: Int,
        keyId: String,
        languageId: String,
        resultValue: String
    ): ResponseProtocol<*> {
        // Upserts one translation value identified by id, merchant, key type, key id and language.
        // It then signals INT_MERCHANT_LANGUAGE_CHANGE with no payload.
        val res = ResponseProtocol<String>()
        var entity = EngineHelper.getInstance().daoSession.merchantLanguageDetailsEntityDao
            .queryBuilder()
            .where(MerchantLanguageDetailsEntityDao.Properties.IsDeleted.eq(0))
            .where(MerchantLanguageDetailsEntityDao.Properties.MerchantId.eq(shopId))
            .where(MerchantLanguageDetailsEntityDao.Properties.KeyType.eq(keyType))
            .where(MerchantLanguageDetailsEntityDao.Properties.KeyId.eq(keyId))
            .where(MerchantLanguageDetailsEntityDao.Properties.Id.eq(id))
            .where(MerchantLanguageDetailsEntityDao.Properties.LanguageId.eq(languageId))
            .unique()
        // The lookup includes the row id, so an existing row is updated only when the id also
        // matches. Its key fields are rewritten with the values they were matched on.
        if (entity != null) {
            entity.id = id
            entity.merchantId = shopId
            entity.isDeleted = 0
            entity.keyType = keyType
            entity.keyId = keyId
            entity.languageId = languageId
            // A row with createTime 0 gets one now. New rows get a createTime but, unlike updated
            // rows, no updateTime.
            if (entity.createTime == 0L) {
                entity.createTime = CommonUtil.createTime()
            }
            entity.value = resultValue
            entity.updateTime = CommonUtil.createTime()
        } else {
            entity = MerchantLanguageDetailsEntity()
            entity.id = id
            entity.merchantId = shopId
            entity.isDeleted = 0
            entity.keyType = keyType
            entity.keyId = keyId
            entity.languageId = languageId
            entity.createTime = CommonUtil.createTime()
            entity.value = resultValue
        }
        val result = EngineHelper.getInstance().daoSession.merchantLanguageDetailsEntityDao
            .insertOrReplace(entity)
        if (result > -1) {
            res.code = 1
            res.msg = "success"

            DataMapper.getInstance().changeAll(Constant.INT_MERCHANT_LANGUAGE_CHANGE, null)
        } else {
            res.code = -99
            res.msg = "update error"
        }
        res.data = ""
        return res
    }

    /**
     * 获取语言配置列表
     */
    fun getLanguageDetails(
        shopId: String,
        languageIds: String?,
        keys: String?,
        orderId: String?,
        skuIds: String?,
        attrAllIds: String?
    ): ResponseProtocol<*> {
        // languageIds and keys are JSON string arrays, and both are required; e.g. languageIds
        // ["en","fr"] and keys ["1_abc"]. Parse failures fall back to empty lists, which give code
        // 0 for these two and empty lists for skuIds and attrAllIds.
        if (languageIds.isNullOrEmpty() || keys.isNullOrEmpty()) {
            val res = ResponseProtocol<LanguageDetailVO>()
            res.code = 0
            res.msg = "'id_list' or 'key_list' is empty"
            return res
        }
        val type = object : TypeToken<List<String>>() {}.type
        val languageIdList: MutableList<String>? = try {
            GsonUtil.fromJson<MutableList<String>>(languageIds, type)
        } catch (e: Exception) {
            mutableListOf()
        }
        if (languageIdList.isNullOrEmpty()) {
            val res = ResponseProtocol<LanguageDetailVO>()
            res.code = 0
            res.msg = "'id_list' parsing failure or empty"
            return res
        }
        val keyList: MutableList<String>? = try {
            GsonUtil.fromJson<MutableList<String>>(keys, type)
        } catch (e: Exception) {
            mutableListOf()
        }
        if (keyList.isNullOrEmpty()) {
            val res = ResponseProtocol<LanguageDetailVO>()
            res.code = 0
            res.msg = "'key_list' parsing failure or empty"
            return res
        }
        val skuIdList: MutableList<String>? = try {
            GsonUtil.fromJson<MutableList<String>>(skuIds, type)
        } catch (e: Exception) {
            mutableListOf()
        }
        // A JSON null or an empty array also becomes an empty list here, so the callee gets a
        // non-null list.
        val attrAllIdList: MutableList<String> = try {
            val list: MutableList<String>? = GsonUtil.fromJson(attrAllIds, type)
            if (list.isNullOrEmpty()) {
                mutableListOf()
            } else list
        } catch (e: Exception) {
            mutableListOf()
        }
        return getLanguageDetails(shopId, languageIdList, keyList, orderId, skuIdList ?: mutableListOf(), attrAllIdList)
    }

    /**
     * 获取语言配置列表
     */
    private fun getLanguageDetails(
        shopId: String?,
        languageIdList: List<String>,
        keyList: List<String>,
        orderId: String?,
        skuIdList: List<String>,
        attrAllIdList: List<String>
    ): ResponseProtocol<*> {
        // Collects what a ticket printer needs in one response: translated values, the order's
        // printed counts, print ranges for the requested SKUs, drink recipe data, attribute ice,
        // sugar and tea codes, and the scheme ids served by connected KDS clients.
        val res = ResponseProtocol<LanguageDetailVO>()
        res.code = 1
        res.msg = "success"
        val localValueList = mutableMapOf<String, String>()
        val localIdList = mutableMapOf<String, String>()
        // Each key is split on underscores into keyType and keyId. For example, "2_abc" with
        // languages en and fr looks up (2, en, abc) and (2, fr, abc) and stores hits under
        // "2_en_abc" and "2_fr_abc". Keys without an underscore are skipped, any third segment is
        // ignored, and each pair costs one query, so 3 keys × 2 languages run 6 queries.
        for (key in keyList) {
            val keyPair = key.split("_")
            if (keyPair.size >= 2) {
                val keyType = keyPair[0]
                val keyId = keyPair[1]
                for (languageId in languageIdList) {
                    val localValue = getLanguageValue(shopId, keyType, languageId, keyId)
                    // Only non-empty values are stored, so a missing translation has no map entry
                    // at all.
                    if (!localValue.second.isNullOrEmpty()) {
                        localValueList[keyType + "_" + languageId + "_" + keyId] = localValue.second
                        localIdList[keyType + "_" + languageId + "_" + keyId] = localValue.first
                    }
                }
            }
        }

        // 获取订单的打印信息
        val printedInfoMap = mutableMapOf<String, Int>()
        // printedInfo is read as a JSON object of integer counts per key, and an empty value is
        // treated as {}. A missing order or bad JSON throws inside the try and leaves the map
        // empty.
        if (!orderId.isNullOrEmpty()) {
            val orderEntity = EngineHelper.getInstance().daoSession.orderEntityDao
                .queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                .unique()
            try {
                var printedInfo = orderEntity.printedInfo
                if (TextUtils.isEmpty(printedInfo)) {
                    printedInfo = JSONObject().toString()
                }
                val printedInfoObj = JSONObject(printedInfo)
                val keys = printedInfoObj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    printedInfoMap[key] = printedInfoObj.optInt(key)
                }
            } catch (e: Exception) {
            }
        }

        // 获取打印机方案
        val printSchemeList = EngineHelper.getInstance().daoSession
            .printSchemeEntityDao.queryBuilder()
            .where(PrintSchemeEntityDao.Properties.IsDeleted.eq(0))
            .where(PrintSchemeEntityDao.Properties.MerchantId.eq(shopId))
            .where(PrintSchemeEntityDao.Properties.PrinterIp.isNotNull())
            .where(PrintSchemeEntityDao.Properties.PrinterIp.notEq(""))
            .orderDesc(PrintSchemeEntityDao.Properties.CreateTime)
            .list()
        // Scheme ids are stored as strings and converted with toInt for the range query.
        val schemeIdList = mutableListOf<Int>()
        printSchemeList?.forEach { scheme ->
            schemeIdList.add(scheme.id.toInt())
        }
        // 根据打印机方案获取打印机范围
        val printRangeList = EngineHelper.getInstance().daoSession.printRangeEntityDao
            .queryBuilder()
            .where(PrintRangeEntityDao.Properties.SchemeId.`in`(schemeIdList))
            .where(PrintRangeEntityDao.Properties.MealSpecId.`in`(skuIdList))
            .where(PrintRangeEntityDao.Properties.MerchantId.eq(shopId))
            .list()
        // Ranges are grouped by scheme id as a string; for example, two ranges of scheme 7 end up
        // in one list under "7".
        val printRangeMap = mutableMapOf<String, MutableList<PrintRangeBean>>()
        printRangeList?.forEach { range ->
            val rangeList = if (!range.linkedData.isNullOrEmpty()) {
                // linkedData is parsed as a JSON array of PrintRangeItem, and an empty value gives
                // an empty list. Malformed JSON is not caught here.
                GsonUtil.fromJson<ArrayList<PrintRangeItem>>(range.linkedData, object : TypeToken<ArrayList<PrintRangeItem>>() {}.type)
            } else {
                arrayListOf<PrintRangeItem>()
            }
            val rangeBean = PrintRangeBean(
                range.id,
                range.schemeId,
                range.mealId,
                range.mealSpecId,
                rangeList
            )
            val key = rangeBean.schemeId.toString()
            if (printRangeMap[key] == null) {
                printRangeMap[key] = mutableListOf()
            }
            printRangeMap[key]?.add(rangeBean)
        }

        // 获取sku菜品的饮品配方信息
        val bubbleTeaMap = mutableMapOf<String, Pair<String?, String?>>()

        // goodsMap maps each requested live SKU to its drink recipe number. bubbleTeaMap only gets
        // SKUs that have a recipe code or a cup type code.
        val goodsMap = mutableMapOf<String, Int>()
        EngineHelper.getInstance().daoSession.skuEntityDao
            .queryBuilder()
            .where(SkuEntityDao.Properties.SkuId.`in`(skuIdList))
            .where(SkuEntityDao.Properties.IsDeleted.eq(0))
            .list()?.forEach { sku ->
                goodsMap[sku.skuId] = sku.drinkRecipeNumber
                if (!TextUtils.isEmpty(sku.bubbleTeaRecipeCode) || !TextUtils.isEmpty(sku.bubbleTeaCupTypeCode)) {
                    bubbleTeaMap[sku.skuId] = Pair(sku.bubbleTeaRecipeCode, sku.bubbleTeaCupTypeCode)
                }
            }

        // 获取自定义属性维度的 冰、糖、奶茶、茶、水果
        val tempGoodsIce = mutableMapOf<String, Int>()
        val tempMilkTea = mutableMapOf<String, String>()
        val tempGoodsSugar = mutableMapOf<String, Int>()
        val tempTea = mutableMapOf<String, String>()
        val tempFruit = mutableMapOf<String, String>()
        // 添加自定义属性的菜品打印配置信息
        EngineHelper.getInstance().daoSession.attrEntityDao.queryBuilder()
            .where(AttrEntityDao.Properties.AttrId.`in`(attrAllIdList))
            .where(AttrEntityDao.Properties.IsDeleted.eq(0))
            .list()
            ?.forEach {
                // Ice and sugar levels are stored only when above 0. bubbleTeaDimension 1, 2 and 3
                // put the attribute's code into the milk tea, tea and fruit maps, and any other
                // value is ignored.
                if (it.iceLevel > 0) {
                    tempGoodsIce[it.attrId] = it.iceLevel
                }
                if (it.sugarLevel > 0) {
                    tempGoodsSugar[it.attrId] = it.sugarLevel
                }
                when (it.bubbleTeaDimension) {
                    1 -> {
                        tempMilkTea[it.attrId] = it.bubbleTeaCode
                    }

                    2 -> {
                        tempTea[it.attrId] = it.bubbleTeaCode
                    }

                    3 -> {
                        tempFruit[it.attrId] = it.bubbleTeaCode
                    }
                }
            }

        // 获取已连接KDS的打印方案id
        val tempPrinterSchemes = HashSet<String>()
        // Collects the print scheme ids of every connected KDS client; the HashSet removes
        // duplicates.
        ConnectRecord.getCurrentRecordList().connectedList.forEach {
            if (it.isConnected == true && it.type == ClientType.KDS) {
                tempPrinterSchemes.addAll(it.printSchemeIds)
            }
        }
        // The twelve collections are passed by position, so reordering the constructor's
        // parameters would silently swap maps of the same type.
        val data = LanguageDetailVO(
            localValueList,
            localIdList,
            printedInfoMap,
            printRangeMap,
            goodsMap,
            tempGoodsIce,
            tempGoodsSugar,
            tempPrinterSchemes,
            bubbleTeaMap,
            tempMilkTea,
            tempTea,
            tempFruit,
        )
        res.data = data
        return res
    }

    /**
     * Maps a POS order type code, given as a string, to the server's code. Delivery, pick-up and
     * walk-in map one to one, both dine-in variants map to server dine-in, and any other value,
     * null included, is returned unchanged.
     */
    private fun posOrderTypeToServerType(posType: String?): String? {
        return when (posType) {
            OrderTypeEnum.DELIVERY.type.toString() -> {
                OrderServerTypeEnum.DELIVERY.type.toString()
            }

            OrderTypeEnum.PICK_UP.type.toString() -> {
                OrderServerTypeEnum.PICK_UP.type.toString()
            }

            OrderTypeEnum.WALK_IN.type.toString() -> {
                OrderServerTypeEnum.WALK_IN.type.toString()
            }

            OrderTypeEnum.DINE_IN.type.toString(), OrderTypeEnum.DINE_IN_NOTABLE.type.toString() -> {
                OrderServerTypeEnum.DINE_IN.type.toString()
            }

            else -> {
                posType
            }
        }
    }

    /**
     * 查询语言配置的id和值
     */
    private fun getLanguageValue(shopId: String?, keyType: String?, languageId: String?, keyId: String?): Pair<String, String> {
        // Returns the (id, value) pair of the matching live translation, or two empty strings when
        // there is none. unique() throws if several rows match.
        var entity: MerchantLanguageDetailsEntity? = EngineHelper.getInstance().daoSession.merchantLanguageDetailsEntityDao
            .queryBuilder()
            .where(MerchantLanguageDetailsEntityDao.Properties.IsDeleted.eq(0))
            .where(MerchantLanguageDetailsEntityDao.Properties.MerchantId.eq(shopId))
            .where(MerchantLanguageDetailsEntityDao.Properties.KeyType.eq(keyType))
            .where(MerchantLanguageDetailsEntityDao.Properties.KeyId.eq(keyId))
            .where(MerchantLanguageDetailsEntityDao.Properties.LanguageId.eq(languageId))
            .unique()
        return Pair(entity?.id ?: "", entity?.value ?: "")
    }

    /**
     * 查询语言配置值列表，顺序与languageIdList一致
     */
    private fun getLanguageValueList(shopId: String?, keyType: String?, languageIdList: MutableList<String?>, keyId: String?): MutableList<String> {
        // Returns values lined up with languageIdList positions, with "" where no translation
        // exists. For example, ids [en, fr] with only a fr row give ["", frValue]. If an id
        // repeats in the list, only its first position is filled.
        var list = EngineHelper.getInstance().daoSession.merchantLanguageDetailsEntityDao
            .queryBuilder()
            .where(MerchantLanguageDetailsEntityDao.Properties.IsDeleted.eq(0))
            .where(MerchantLanguageDetailsEntityDao.Properties.MerchantId.eq(shopId))
            .where(MerchantLanguageDetailsEntityDao.Properties.KeyType.eq(keyType))
            .where(MerchantLanguageDetailsEntityDao.Properties.KeyId.eq(keyId))
            .where(MerchantLanguageDetailsEntityDao.Properties.LanguageId.`in`(languageIdList))
            .list()
        val resultList = MutableList(languageIdList.size) { "" }
        list?.forEach { entity ->
            val index = languageIdList.indexOf(entity.languageId)
            if (index >= 0) {
                resultList[index] = entity.value ?: ""
            }
        }
        return resultList
    }

    /**
     * 获取打印机列表
     */
    fun getShopPrinterList(shopId: String): ResponseProtocol<*> {
        // Loads live printers sorted by Sort, then attaches each one's print schemes and linked
        // devices. Id maps are built first, so the joins run in memory instead of one query per
        // printer.
        val res = ResponseProtocol<MutableList<PrinterEntity>>()
        res.code = 1
        res.msg = "success"
        val deviceMap = mutableMapOf<String, DeviceEntity>()
        val printSchemeMap = mutableMapOf<String, PrintSchemeEntity>()
        val deviceLinkMap = mutableMapOf<String, MutableList<String>>()
        val printSchemeLinkMap = mutableMapOf<String, MutableList<String>>()
        val printerList = EngineHelper.getInstance().daoSession.printerEntityDao.queryBuilder()
            .where(PrinterEntityDao.Properties.IsDeleted.eq(0))
            .where(PrinterEntityDao.Properties.MerchantId.eq(shopId))
            .orderAsc(PrinterEntityDao.Properties.Sort)
            .list()
        // With no printers, the method returns an empty list with code 1 and skips the other
        // queries.
        if (printerList.isNullOrEmpty()) {
            res.data = arrayListOf()
            return res
        }
        val printSchemeList = EngineHelper.getInstance().daoSession.printSchemeEntityDao
            .queryBuilder()
            .where(PrintSchemeEntityDao.Properties.IsDeleted.eq(0))
            .where(PrintSchemeEntityDao.Properties.MerchantId.eq(shopId))
            .list()
        // printSchemeLinkMap maps a printerId to the ids of the schemes that point at that
        // printer.
        printSchemeList.forEach { scheme ->
            if (scheme.id != null) {
                printSchemeMap[scheme.id] = scheme
                if (scheme.printerId != null) {
                    val printerLinkList = printSchemeLinkMap[scheme.printerId] ?: mutableListOf()
                    printerLinkList.add(scheme.id)
                    printSchemeLinkMap[scheme.printerId] = printerLinkList
                }
            }
        }
        // Only devices with AppType 1 are included, so links to other devices find no entry in
        // deviceMap and are dropped below.
        val deviceList = EngineHelper.getInstance().daoSession.deviceEntityDao
            .queryBuilder()
            .where(DeviceEntityDao.Properties.IsDel.eq(0))
            .where(DeviceEntityDao.Properties.MerchantId.eq(shopId))
            .where(DeviceEntityDao.Properties.AppType.eq(1))
            .list()
        deviceList.forEach { device ->
            if (device.id != null) {
                deviceMap[device.id] = device
            }
        }
        val printerDeviceLinkList = EngineHelper.getInstance().daoSession.printerDeviceLinkEntityDao
            .queryBuilder()
            .where(PrinterDeviceLinkEntityDao.Properties.IsDeleted.eq(0))
            .where(PrinterDeviceLinkEntityDao.Properties.MerchantId.eq(shopId))
            .list()
        // deviceLinkMap maps a printerId to the deviceAppVersionId values linked to it; these are
        // then looked up against device ids.
        printerDeviceLinkList.forEach { link ->
            if (link.printerId != null) {
                val deviceLinkList = deviceLinkMap[link.printerId] ?: mutableListOf()
                deviceLinkList.add(link.deviceAppVersionId)
                deviceLinkMap[link.printerId] = deviceLinkList
            }
        }
        printerList.forEach { printer ->
            if (printer.id != null) {
                // Ids without a live scheme or device are skipped, so a printer can end up with an
                // empty list even when link rows exist.
                val schemeIdList = printSchemeLinkMap[printer.id]
                val printSchemeList = if (schemeIdList != null) {
                    val list = mutableListOf<PrintSchemeEntity>()
                    schemeIdList.forEach { schemeId ->
                        val scheme = printSchemeMap[schemeId]
                        if (scheme != null) {
                            list.add(scheme)
                        }
                    }
                    list
                } else {
                    arrayListOf()
                }
                val deviceIdList = deviceLinkMap[printer.id]
                val deviceList = if (deviceIdList != null) {
                    val list = mutableListOf<DeviceEntity>()
                    deviceIdList.forEach { deviceId ->
                        val device = deviceMap[deviceId]
                        if (device != null) {
                            list.add(device)
                        }
                    }
                    list
                } else {
                    arrayListOf()
                }
                printer.printSchemeEntityList = printSchemeList
                printer.deviceEntityList = deviceList
            }
        }
        res.data = printerList
        return res
    }

    /**
     * 更新订单持有者
     */
    fun updateOrderHolder(msn: String?, tableOrderId: String?): ResponseProtocol<*> {
        // Records in LockOrderRecord that the client msn now holds tableOrderId. The response is
        // always a success with no data.
        LockOrderRecord.updateHolderMap(msn, tableOrderId)

        val res = ResponseProtocol<MsnHolderBean>()
        res.code = 1
        res.msg = "success"
        return res
    }

    /**
     * 获取订单持有者信息
     */
    fun getOrderHolder(msn: String?, orderId: String?): ResponseProtocol<MsnHolderBean> {
        // Reports which other client holds or has requested an order. The holder recorded in
        // LockOrderRecord is preferred, and the requester is used only when there is no holder.
        // data stays null, with code 1, when the order is free, is held by the caller, or is held
        // by a client that is no longer connected.
        val res = ResponseProtocol<MsnHolderBean>()
        if (msn.isNullOrEmpty()) {
            res.code = 0
            res.msg = "msn is null or empty."
            return res
        }
        if (orderId.isNullOrEmpty()) {
            res.code = 0
            res.msg = "tableOrOrderId is null or empty."
            return res
        }
        var tempMsn = LockOrderRecord.getHolderMsn(orderId)
        if (tempMsn.isNullOrEmpty()) {
            tempMsn = LockOrderRecord.getRequestMsn(orderId)
        }
        if (!tempMsn.isNullOrEmpty() && tempMsn != msn) {
            val client = ConnectRecord.getConnectedClientMap().get(tempMsn)
            if (client == null) {
                res.code = 1
                res.data = null
                return res
            }
            // The holder's device name is read from the device table by serial number and shop.
            val holderBean = MsnHolderBean(
                orderId,
                client.accountName,
                client.accountId,
                getDeviceName(client.sn, client.shopId),
                tempMsn
            )
            res.code = 1
            res.data = holderBean
            return res
        }
        res.code = 1
        res.data = null
        return res
    }

    /**
     * 批量获取订单持有者信息
     */
    fun getOrdersHolder(msn: String?, orderId: List<String>?): ResponseProtocol<List<MsnHolderBean?>> {
        // Calls getOrderHolder for each id in turn, so the result has one entry per id, null where
        // no other client holds that order. For example, three ids with only the second held give
        // [null, holder, null].
        val res = ResponseProtocol<List<MsnHolderBean?>>()
        val holderBeanList = mutableListOf<MsnHolderBean?>()
        if (msn.isNullOrEmpty()) {
            res.code = 0
            res.msg = "msn is null or empty."
            return res
        }
        if (orderId.isNullOrEmpty()) {
            res.code = 0
            res.msg = "orderIds is null or empty."
            return res
        }
        orderId.forEach { id ->
            val orderHolderRes = getOrderHolder(msn, id)
            holderBeanList.add(orderHolderRes.data)
        }
        res.code = 1
        res.data = holderBeanList
        return res
    }

    /**
     * 查询桌台订单(KIOSK使用)
     */
    fun checkTableOrderForKiosk(msn: String?, tableId: String?, shopId: String?): ResponseProtocol<MsnHolderBean> {
        // A table with no row, or no current orderId, counts as free, and the kiosk's msn is
        // recorded as holder of the table id itself. Otherwise the table's order goes through
        // checkOrderHolder.
        val tableInfo = EngineHelper.getInstance().daoSession.dinnerTableEntityDao.queryBuilder()
            .where(DinnerTableEntityDao.Properties.IsDeleted.eq(0))
            .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId))
            .where(DinnerTableEntityDao.Properties.TableId.eq(tableId))
            .unique()
        if (tableInfo?.orderId.isNullOrEmpty()) {
            // 未被占用, 锁定订单
            LockOrderRecord.updateHolderMap(msn, tableId)

            val res = ResponseProtocol<MsnHolderBean>()
            res.code = LockOrderRespTypeEnum.ENTER_ENABLE.type
            res.msg = "accessibility"
            return res
        } else {
            return checkOrderHolder(shopId, msn, tableInfo.orderId)
        }
    }

    /**
     * 检查订单持有者，未被其他设备持有时由本设备持有
     */
    fun checkOrderHolder(shopId: String?, msn: String?, orderId: String?): ResponseProtocol<MsnHolderBean> {
        // Hands the order to msn unless another connected client holds it. Unlike getOrderHolder,
        // it looks only at the holder, not at the requester. The code is ENTER_ENABLE when msn may
        // proceed, or WAIT with the holder's details.
        val res = ResponseProtocol<MsnHolderBean>()
        if (msn.isNullOrEmpty()) {
            res.code = 0
            res.msg = "msn is null or empty."
            return res
        }
        if (orderId.isNullOrEmpty()) {
            res.code = 0
            res.msg = "orderId is null or empty."
            return res
        }
        val tempMsn = LockOrderRecord.getHolderMsn(orderId)
        if (!tempMsn.isNullOrEmpty() && tempMsn != msn) {
            val client = ConnectRecord.getConnectedClientMap().get(tempMsn)
            // A holder that is no longer connected loses its record, which is set to "", and msn
            // takes the order, so a disconnected client does not keep the order blocked.
            if (client == null) {
                // 持有客户端已断开，异常情况，订单重新写入记录
                LockOrderRecord.updateHolderMap(tempMsn, "")
                LockOrderRecord.updateHolderMap(msn, orderId)

                res.code = LockOrderRespTypeEnum.ENTER_ENABLE.type
                res.msg = "accessibility"
                return res
            }
            val holderBean = MsnHolderBean(
                orderId,
                client.accountName,
                client.accountId,
                getDeviceName(client.sn, client.shopId),
                tempMsn
            )
            // isOrderPayLock tells the waiting caller whether the payment step of this order is
            // locked by a device other than itself.
            holderBean.isOrderPayLock = isLock(LockTypeEnum.LOCK_ORDER_PAY, shopId, orderId, msn)

            res.code = LockOrderRespTypeEnum.WAIT.type
            res.msg = "wait"
            res.data = holderBean
            return res
        }
        // 订单没有被其他设备锁定
        LockOrderRecord.updateHolderMap(msn, orderId)
        res.code = LockOrderRespTypeEnum.ENTER_ENABLE.type
        res.msg = "accessibility"
        return res
    }

    /**
     * 订单锁定/解锁
     *
     * @param lockInfoApple lockStatus 0:解锁, 1:加锁
     */
    fun onLockOrUnlock(lockInfoApple: LockInfo): LockResult {
        // Applies a lock or unlock request to LockCheckManager.lockInfoCacheMap under a key built
        // from shop, lock type and order. An empty key, or a lockStatus other than 0 or 1, returns
        // -1.
        val lockKey = LockCheckManager.getKey(lockInfoApple.lockShopId, lockInfoApple.lockType, lockInfoApple.lockOrderId)
        if (lockKey.isNullOrEmpty()) {
            return LockResult(-1, "Locked Error")
        }
        val lockInfoCloudApple = LockCheckManager.lockInfoCacheMap.get(lockKey)
        // Result codes are 1 for done and 0 for refused because another connected device holds the
        // lock with status 1. In both branches, a cached lock whose device serial is not in the
        // connected list counts as stale.
        when (lockInfoApple.lockStatus) {
            0 -> {
                // Unlocking when nothing is cached already counts as success.
                if (lockInfoCloudApple == null) {
                    return LockResult(1)
                } else {
                    // The cached owner is looked up among connected clients by serial number, the
                    // same stale check the lock branch uses.
                    val client = ConnectRecord.getCurrentRecordList().connectedList.firstOrNull {
                        it.sn == lockInfoCloudApple.lockDeviceSN
                    }
                    if (client == null) {
                        LockCheckManager.lockInfoCacheMap.remove(lockKey)
                        // 持有客户端已断开，移除锁记录
                        return LockResult(1)
                    }
                    // 判断本地缓存是否为本设备加锁
                    if (lockInfoCloudApple.lockDeviceSN == lockInfoApple.lockDeviceSN) {
                        // An unlock from the owning device removes the entry.
                        LockCheckManager.lockInfoCacheMap.remove(lockKey)
                        return LockResult(1)
                    } else {
                        // 判断其他设备是否仍处于加锁状态
                        if (lockInfoCloudApple.lockStatus == 1) {
                            // 被其他设备占用，解锁失败
                            return LockResult(0, "Unlock failed, occupied by other devices")
                        } else {
                            // The cached entry belongs to another device but is not locked, so it
                            // is left in place and the unlock still reports success.
                            return LockResult(1)
                        }
                    }
                }
            }

            1 -> {
                // Locking stores the request object itself as the cached lock, so it replaces any
                // stale entry, the caller's own entry, or a released entry.
                if (lockInfoCloudApple == null) {
                    // 没有设备加锁，本设备加锁
                    LockCheckManager.lockInfoCacheMap.put(lockKey, lockInfoApple)
                    return LockResult(1)
                } else {
                    val client = ConnectRecord.getCurrentRecordList().connectedList.firstOrNull {
                        it.sn == lockInfoCloudApple.lockDeviceSN
                    }
                    if (client == null) {
                        // 持有客户端已断开，异常情况，订单重新写入记录
                        LockCheckManager.lockInfoCacheMap.put(lockKey, lockInfoApple)
                        return LockResult(1)
                    }
                    // 本设备之前加锁，本设备加锁
                    if (lockInfoCloudApple.lockDeviceSN == lockInfoApple.lockDeviceSN) {
                        // A repeated lock from the same device refreshes the cached entry with the
                        // new request.
                        LockCheckManager.lockInfoCacheMap.put(lockKey, lockInfoApple)
                        return LockResult(1)
                    } else {
                        // 如果其他设备仍处于加锁状态
                        if (lockInfoCloudApple.lockStatus == 1) {
                            //如果不是本设备加锁，无法加锁
                            return LockResult(0)
                        } else {
                            // 其他设备已解锁，本设备加锁
                            LockCheckManager.lockInfoCacheMap.put(lockKey, lockInfoApple)
                            return LockResult(1)
                        }
                    }
                }
            }

            else -> {
                return LockResult(-1, "Locked Error")
            }
        }
    }

    /**
     * 判断订单某些操作是否已经被店铺其他设备上锁
     */
    fun isLock(
        lockType: LockTypeEnum?,
        shopId: String?, orderId: String?, clientSN: String?
    ): Boolean {
        // Any missing argument means the order counts as not locked.
        if (lockType == null || shopId.isNullOrEmpty()
            || orderId.isNullOrEmpty() || clientSN.isNullOrEmpty()
        ) {
            return false
        }
        // Looks up the typed lock for this shop and order. Whether another device's entry counts
        // as locked is decided by LockCheckManager.isLock.
        val lockKey = LockCheckManager.getKey(shopId, lockType, orderId)
        val cacheLockApple = LockCheckManager.lockInfoCacheMap.get(lockKey)

        // When the caller owns the cached lock, a pay lock never blocks it, while a QR order send
        // lock still reports locked as long as its status is 1. The when has no else, so these two
        // branches cover every LockTypeEnum value.
        if (cacheLockApple?.lockDeviceSN == clientSN) {
            return when (lockType) {
                LockTypeEnum.LOCK_ORDER_PAY -> {
                   false
                }

                LockTypeEnum.LOCK_QR_ORDER_SEND -> {
                    cacheLockApple!!.lockStatus == 1
                }
            }

        }
        // For entries owned by other devices, LockCheckManager.isLock decides; no cached entry
        // means false.
        return cacheLockApple?.let { LockCheckManager.isLock(it) } ?: false
    }

    /**
     * 获取设备名称
     */
    private fun getDeviceName(sn: String?, shopId: String?): String {
        // Returns the device's display name, or "" in three cases: sn or shopId is empty, no live
        // device matches (casting the null result throws and is caught), or several rows match and
        // unique() throws.
        var deviceName = ""
        if (!sn.isNullOrEmpty() && !shopId.isNullOrEmpty()) {
            try {
                deviceName = (EngineHelper.getInstance().daoSession
                    .deviceEntityDao.queryBuilder()
                    .where(DeviceEntityDao.Properties.IsDel.eq(0))
                    .where(DeviceEntityDao.Properties.MerchantId.eq(shopId))
                    .where(DeviceEntityDao.Properties.SerialNumber.eq(sn))
                    .unique() as DeviceEntity).getRealDeviceName()
            } catch (e: Exception) {
            }
        }
        return deviceName
    }

    /**
     * 获取设备列表
     *
     * @param appTypeListStr 应用类型列表json
     */
    fun getShopDeviceList(shopId: String, appTypeListStr: String?): ResponseProtocol<*> {
        // appTypeListStr is a JSON array of integers such as [1,3]. A parse failure becomes an
        // empty list, which the private overload rejects with code 0.
        val res = ResponseProtocol<MutableList<DeviceEntity>>()
        if (appTypeListStr.isNullOrEmpty()) {
            res.code = 0
            res.msg = "appTypeListStr is null or empty"
            return res
        }
        val appTypeList: MutableList<Int>? = try {
            GsonUtil.fromJson<MutableList<Int>>(appTypeListStr, object : TypeToken<MutableList<Int>>() {}.type)
        } catch (e: Exception) {
            mutableListOf()
        }

        return getShopDeviceList(shopId, appTypeList)
    }

    /**
     * 获取设备列表
     */
    private fun getShopDeviceList(shopId: String, appTypeList: MutableList<Int>?): ResponseProtocol<*> {
        // Loads the shop's live devices of the given app types and attaches the live printers
        // linked to each one through the printer-device link table. It uses in-memory maps as
        // getShopPrinterList does, but in the opposite direction.
        val res = ResponseProtocol<MutableList<DeviceEntity>>()
        if (appTypeList.isNullOrEmpty()) {
            res.code = 0
            res.msg = "appTypeList is null or empty"
            return res
        }
        res.code = 1
        res.msg = "success"
        val deviceList = EngineHelper.getInstance().daoSession.deviceEntityDao.queryBuilder()
            .where(DeviceEntityDao.Properties.IsDel.eq(0))
            .where(DeviceEntityDao.Properties.MerchantId.eq(shopId))
            .where(DeviceEntityDao.Properties.AppType.`in`(appTypeList))
            .list()
        // With no matching devices, the method returns an empty list and skips the printer
        // queries.
        if (deviceList.isNullOrEmpty()) {
            res.data = arrayListOf()
            return res
        }
        val printerMap = mutableMapOf<String, PrinterEntity>()
        val deviceLinkMap = mutableMapOf<String, MutableList<String>>()
        val printerDeviceLinkList = EngineHelper.getInstance().daoSession.printerDeviceLinkEntityDao
            .queryBuilder()
            .where(PrinterDeviceLinkEntityDao.Properties.IsDeleted.eq(0))
            .where(PrinterDeviceLinkEntityDao.Properties.MerchantId.eq(shopId))
            .list()
        // Here links are keyed by deviceAppVersionId and collect printer ids; rows missing either
        // id are skipped.
        printerDeviceLinkList.forEach { link ->
            if (link.printerId != null && link.deviceAppVersionId != null) {
                val deviceLinkList = deviceLinkMap[link.deviceAppVersionId] ?: mutableListOf()
                deviceLinkList.add(link.printerId)
                deviceLinkMap[link.deviceAppVersionId] = deviceLinkList
            }
        }
        val printerList = EngineHelper.getInstance().daoSession.printerEntityDao.queryBuilder()
            .where(PrinterEntityDao.Properties.IsDeleted.eq(0))
            .where(PrinterEntityDao.Properties.MerchantId.eq(shopId))
            .orderAsc(PrinterEntityDao.Properties.Sort)
            .list()
        printerList.forEach { printer ->
            printerMap[printer.id] = printer
        }
        // device.id is matched against deviceAppVersionId, and unknown or deleted printers are
        // dropped.
        deviceList.forEach { device ->
            val printerIdList = deviceLinkMap[device.id]
            val printerList = if (printerIdList != null) {
                val list = mutableListOf<PrinterEntity>()
                printerIdList.forEach { printerId ->
                    val printer = printerMap[printerId]
                    if (printer != null) {
                        list.add(printer)
                    }
                }
                list
            } else {
                arrayListOf()
            }
            device.printerEntityList = printerList
        }
        res.data = deviceList
        return res
    }

    /**
     * 获取KDS打印方案列表
     */
    fun getKdsPrinterSchemes(shopId: String): ResponseProtocol<*> {
        // Returns live schemes of type 2 or 3, each trimmed in memory before sending. Range-based
        // schemes get a marker, extendJson keeps only isPrintReferences, and ticketConfig is
        // cleared.
        val res = ResponseProtocol<MutableList<PrintSchemeEntity>>()
        res.code = 1
        res.msg = "success"
        val schemeList = mutableListOf<PrintSchemeEntity>()
        // whereOr adds the type 2 or 3 choice as one OR group, combined with the merchant and
        // deletion conditions by AND.
        val printSchemeList = EngineHelper.getInstance().daoSession.printSchemeEntityDao.queryBuilder()
            .where(PrintSchemeEntityDao.Properties.MerchantId.eq(shopId))
            .whereOr(
                PrintSchemeEntityDao.Properties.Type.eq(2),
                PrintSchemeEntityDao.Properties.Type.eq(3)
            )
            .where(PrintSchemeEntityDao.Properties.IsDeleted.eq(0))
            .list()
        printSchemeList.forEach { scheme ->
            if (scheme.id != null) {
                schemeList.add(scheme)
                val printerId = scheme.printerId
            }
        }
        val printRangeDao = EngineHelper.getInstance().daoSession.printRangeEntityDao
        // This runs one count query for each scheme.
        schemeList.forEach { scheme ->
            val rangeCount = printRangeDao.queryBuilder()
                .where(PrintRangeEntityDao.Properties.SchemeId.eq(scheme.id))
                .where(PrintRangeEntityDao.Properties.MerchantId.eq(shopId))
                .count()
            // A scheme with any range rows gets mealSpecIds set to the single marker "range" and
            // materialIds cleared; the range rows themselves are served by getKdsPrintRanges.
            if (rangeCount > 0) {
                scheme.mealSpecIds = listOf("range")
                scheme.materialIds = null
            }
            // Example: {"isPrintReferences":true,"x":1} becomes {"isPrintReferences":true}. A
            // false or missing flag, or JSON that cannot be parsed, makes extendJson null.
            if (!scheme.extendJson.isNullOrEmpty()) {
                val filterExtendInfo = mutableMapOf<String, Any>()
                try {
                    val extendJsonObj = JsonParser().parse(scheme.extendJson).asJsonObject
                    val extendJsonElement = extendJsonObj["isPrintReferences"]
                    if (extendJsonElement != null && extendJsonElement.asBoolean) {
                        filterExtendInfo["isPrintReferences"] = true
                    }
                } catch (e: Throwable) {
                }
                scheme.extendJson = if (filterExtendInfo.isEmpty()) null else GsonUtil.jsonToString(filterExtendInfo)
            }
            // ticketConfig is removed from every scheme in the response.
            scheme.ticketConfig = null
        }
        res.data = schemeList
        return res
    }

    /**
     * 获取kds打印机打印范围
     *
     * @param schemeIds 需要查询的范围id列表，“,”拼接
     */
    fun getKdsPrintRanges(shopId: String, schemeIds: String): ResponseProtocol<*> {
        // schemeIds is split on commas without trimming, so "3,5" queries schemes 3 and 5, while
        // "3, 5" would look for " 5". Each range row becomes a KdsPrintRangeFilter.Range with its
        // linked items parsed from JSON, and the response echoes the original string.
        val res = ResponseProtocol<KdsPrintRangeFilter>()
        res.code = 1
        res.msg = "success"
        val schemeIdList = schemeIds.split(",")
        val linkedDbList = EngineHelper.getInstance().daoSession.printRangeEntityDao
            .queryBuilder()
            .where(PrintRangeEntityDao.Properties.SchemeId.`in`(schemeIdList))
            .where(PrintRangeEntityDao.Properties.MerchantId.eq(shopId))
            .list()
        val linkedList = linkedDbList?.map { range ->
            val tempList = if (!range.linkedData.isNullOrEmpty()) {
                GsonUtil.fromJson<List<KdsPrintRangeFilter.Range.Item>>(range.linkedData, object : TypeToken<List<KdsPrintRangeFilter.Range.Item>>() {}.type)
            } else {
                emptyList()
            }
            return@map KdsPrintRangeFilter.Range(
                range.schemeId,
                range.mealId,
                range.mealSpecId,
                tempList
            )
        } ?: emptyList()
        val data = KdsPrintRangeFilter(schemeIds, linkedList)
        res.data = data
        return res
    }

    /**
     * 查询店铺支付设置
     */
    fun queryShopPayTipTaxSetInfo(shopId: String?): ResponseProtocol<*> {
        // Reads the shop's tip and tax setup from TipTaxSetServerManager and parses its
        // payTipTaxInfo JSON into a PaymentSettingsBean. A null result gives code 0 and no data.
        // This is the replacement named by getShopPaymentSettings' deprecation.
        val res = ResponseProtocol<PaymentSettingsBean>()
        res.code = 1
        res.msg = "success"

        val mShopPayTipTax = TipTaxSetServerManager.newInstance().getPayTipTax(shopId)
        if( mShopPayTipTax == null ) {
            res.code = 0
            res.msg = "获取小费、税配置失败"
        } else {
            val mPaymentSettingsBean = GsonUtil.fromJson(
                mShopPayTipTax.payTipTaxInfo,
                PaymentSettingsBean::class.java
            )
            res.data = mPaymentSettingsBean
        }

        return res
    }

    /**
     * Stores the tip and tax JSON through TipTaxSetServerManager. Only if that call returns true
     * is the same raw JSON passed on under INT_SHOP_TIP_TAX_SETTINGS_INFO; otherwise code is 0.
     */
    fun setShopPayTipTaxSetInfo(shopId: String?, paymentTipBeanJson: String?): ResponseProtocol<*> {
        val res = ResponseProtocol<String>()
        res.code = 1
        res.msg = "success"

        if( TipTaxSetServerManager.newInstance().setPayTipTax(shopId,paymentTipBeanJson) ) {
            Log.d("更新次数", "setShopPayTipTaxSetInfo")
            DataMapper.getInstance().changeAll(Constant.INT_SHOP_TIP_TAX_SETTINGS_INFO, paymentTipBeanJson)
        } else {
            res.code = 0
            res.msg = "设置更新小费、税配置失败"
        }
        res.data = ""

        return res
    }

    /**
     * 判断是否有权限修改订单
     */
    fun checkOrderModifyRight(
        msn: String?,
        orderId: String?
    ): ResponseProtocol<*> {
        // Changes are allowed when no orderId is given, or when the holder recorded for the order
        // equals msn. For example, an order held by device A and checked from device B gives data
        // false with the "occupied" message, still with code 1.
        val isAble = orderId.isNullOrEmpty() || LockOrderRecord.getHolderMsn(orderId) == msn
        val res = ResponseProtocol<Boolean>()
        res.code = 1
        res.msg = if (isAble) "success" else
            "The order is being occupied by another device, please try again later."
        res.data = isAble
        return res
    }
}
