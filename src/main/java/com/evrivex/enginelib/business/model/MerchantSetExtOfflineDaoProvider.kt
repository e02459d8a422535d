/*
 * Provides the MerchantSetExtOfflineEntityDao from EngineHelper's singleton daoSession, reading it
 * again on each invocation.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.gen.MerchantSetExtOfflineEntityDao

private object MerchantSetExtOfflineDaoProvider : () -> MerchantSetExtOfflineEntityDao {
    override fun invoke(): MerchantSetExtOfflineEntityDao {
        return EngineHelper.getInstance().daoSession.merchantSetExtOfflineEntityDao
    }
}

/**
 * The function name differs from the DAO type it returns.
 */
internal fun createShopSetExtOfflineDao(): MerchantSetExtOfflineEntityDao = MerchantSetExtOfflineDaoProvider()
