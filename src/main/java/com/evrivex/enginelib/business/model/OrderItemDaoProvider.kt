/*
 * Supplies the OrderItemEntityDao from EngineHelper's shared daoSession, with a new lookup each
 * time it is called.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.gen.OrderItemEntityDao

private object OrderItemDaoProvider : () -> OrderItemEntityDao {
    override fun invoke(): OrderItemEntityDao {
        return EngineHelper.getInstance().daoSession.orderItemEntityDao
    }
}

/**
 * This entry point hides the private provider object.
 */
internal fun createDaoItem(): OrderItemEntityDao = OrderItemDaoProvider()
