/*
 * Hands out the OrderAttrItemEntityDao taken from EngineHelper's shared daoSession, with a fresh
 * lookup on every call.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao

private object OrderAttrItemDaoProvider : () -> OrderAttrItemEntityDao {
    override fun invoke(): OrderAttrItemEntityDao {
        return EngineHelper.getInstance().daoSession.orderAttrItemEntityDao
    }
}

/**
 * This entry point hides the private provider object.
 */
internal fun createDaoItemAttr(): OrderAttrItemEntityDao = OrderAttrItemDaoProvider()
