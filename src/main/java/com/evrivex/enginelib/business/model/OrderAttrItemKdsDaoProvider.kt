/*
 * Returns the OrderAttrItemKdsEntityDao from EngineHelper's singleton daoSession, looked up anew
 * each time it is invoked.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.gen.OrderAttrItemKdsEntityDao

private object OrderAttrItemKdsDaoProvider : () -> OrderAttrItemKdsEntityDao {
    override fun invoke(): OrderAttrItemKdsEntityDao {
        return EngineHelper.getInstance().daoSession.orderAttrItemKdsEntityDao
    }
}

/**
 * This function name is the only way to reach the private provider.
 */
internal fun createDaoItemAttrKds(): OrderAttrItemKdsEntityDao = OrderAttrItemKdsDaoProvider()
