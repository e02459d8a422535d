/*
 * Returns the DinnerTableEntityDao held by EngineHelper's singleton daoSession, looked up again on
 * each call.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.gen.DinnerTableEntityDao

private object DinnerTableDaoProvider : () -> DinnerTableEntityDao {
    override fun invoke(): DinnerTableEntityDao {
        return EngineHelper.getInstance().daoSession.dinnerTableEntityDao
    }
}

/**
 * This is the package-visible entry point for the private provider object.
 */
internal fun createDaoDinnerTable(): DinnerTableEntityDao = DinnerTableDaoProvider()
