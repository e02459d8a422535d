/*
 * Holds the current store settings and points settings process-wide; each stays null until
 * assigned and is read or replaced directly.
 */
package com.evrivex.enginelib.managers

import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.entity.PointsSettingEntity

object ShopSettingManager {

    /**
     * 门店设置信息
     */
    @JvmStatic
    var shopSettingEntity: MerchantSettingEntity? = null

    /**
     * 积分设置信息
     */
    @JvmStatic
    var pointsSettingEntity: PointsSettingEntity? = null
}
