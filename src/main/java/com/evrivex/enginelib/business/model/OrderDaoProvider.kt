/*
 * Gives access to the OrderEntityDao held in EngineHelper's daoSession, fetched again on every
 * call.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.gen.OrderEntityDao

private object OrderDaoProvider : () -> OrderEntityDao {
    override fun invoke(): OrderEntityDao {
        return EngineHelper.getInstance().daoSession.orderEntityDao
    }
}

/**
 * This entry point wraps the private provider object.
 */
internal fun createDaoOrder(): OrderEntityDao = OrderDaoProvider()
