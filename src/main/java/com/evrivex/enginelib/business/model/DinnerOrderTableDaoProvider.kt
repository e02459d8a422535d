/*
 * Fetches the DinnerOrderTableEntityDao from EngineHelper's shared DAO session each time it is
 * called.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao

private object DinnerOrderTableDaoProvider : () -> DinnerOrderTableEntityDao {
    override fun invoke(): DinnerOrderTableEntityDao {
        return EngineHelper.getInstance().daoSession.dinnerOrderTableEntityDao
    }
}

/**
 * Nothing is cached, so every call reads the current daoSession again.
 */
internal fun createDaoOrderDinnerTable(): DinnerOrderTableEntityDao = DinnerOrderTableDaoProvider()
