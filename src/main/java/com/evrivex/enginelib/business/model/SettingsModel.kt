/*
 * Stores per-shop pickup call screen and shop config settings that arrive as JSON, and reads them
 * back by shop id. Each save parses the text, stamps the shop id and time, and writes with
 * insert-or-replace. It then re-reads the row, asks OrderExtPickupManager to re-check its task and
 * broadcasts that row through DataMapper.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.LockInfo
import com.evrivex.enginelib.entity.SettingsPickupCallScreen
import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.enginelib.gen.SettingsPickupCallScreenDao
import com.evrivex.enginelib.gen.ShopConfigEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.managers.OrderExtPickupManager

class SettingsModel {

    val TAG by lazy { "SettingsModel" }

    fun loadPickupCallScreen(shopId: String): SettingsPickupCallScreen? {
        return EngineHelper.getInstance().daoSession.settingsPickupCallScreenDao
            .queryBuilder()
            .where(SettingsPickupCallScreenDao.Properties.ShopId.eq(shopId))
            .unique()
    }

    fun savePickupCallScreen(shopId: String, data: String): SettingsPickupCallScreen? {
        // Any parse failure returns null before anything is written or broadcast.
        val entity = kotlin.runCatching {
            GsonUtil.fromJson(data, SettingsPickupCallScreen::class.java)
        }.getOrElse { return null }
        // The shop id argument overrides whatever id the JSON carried.
        entity.shopId = shopId
        entity.updateAt = System.currentTimeMillis()
        EngineHelper.getInstance().daoSession.settingsPickupCallScreenDao.insertOrReplaceInTx(
            entity
        )
        // Re-reads by shop id so the returned and broadcast object is the stored row.
        val saved = loadPickupCallScreen(shopId)
        OrderExtPickupManager.manager.checkTask()
        DataMapper.getInstance().changeAll(Constant.INT_SETTINGS_PICKUP_SCREEN, saved)
        return saved
    }

    fun loadShopConfig(shopId: String): ShopConfigEntity? {
        return EngineHelper.getInstance().daoSession.shopConfigEntityDao
            .queryBuilder()
            .where(ShopConfigEntityDao.Properties.ShopId.eq(shopId))
            .unique()
    }

    fun saveShopConfig(shopId: String, data: String): ShopConfigEntity? {
        val entity = kotlin.runCatching {
            GsonUtil.fromJson(data, ShopConfigEntity::class.java)
        }.getOrElse { return null }
        entity.shopId = shopId
        entity.terminalUpdatedAt = System.currentTimeMillis()
        // Marks the row as updated (1), alongside the terminal-side timestamp.
        entity.isUpdated = 1
        EngineHelper.getInstance().daoSession.shopConfigEntityDao.insertOrReplaceInTx(entity)
        val saved = loadShopConfig(shopId)
        // Same follow-up as the pickup screen save, but with the shop config change code.
        OrderExtPickupManager.manager.checkTask()
        DataMapper.getInstance().changeAll(Constant.INT_SHOP_CONFIG_CHANGE, saved)
        return saved
    }

    //缓存lock信息
    var lockInfoCacheMap = mutableMapOf<String, LockInfo>()


}
