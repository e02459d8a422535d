/*
 * Returns the OrderItemKdsEntityDao held by EngineHelper's singleton daoSession, read again on
 * each invocation.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.gen.OrderItemKdsEntityDao

private object OrderItemKdsDaoProvider : () -> OrderItemKdsEntityDao {
    override fun invoke(): OrderItemKdsEntityDao {
        return EngineHelper.getInstance().daoSession.orderItemKdsEntityDao
    }
}

/**
 * This function name is the only way to reach the private provider.
 */
internal fun createDaoItemKds(): OrderItemKdsEntityDao = OrderItemKdsDaoProvider()
