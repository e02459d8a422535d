/*
 * Provides the OrderKdsEntityDao from EngineHelper's daoSession, looked up again on each call.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.gen.OrderKdsEntityDao

private object OrderKdsDaoProvider : () -> OrderKdsEntityDao {
    override fun invoke(): OrderKdsEntityDao {
        return EngineHelper.getInstance().daoSession.orderKdsEntityDao
    }
}

/**
 * The function name does not match the DAO type it returns.
 */
internal fun createDaoOrderExt(): OrderKdsEntityDao = OrderKdsDaoProvider()
