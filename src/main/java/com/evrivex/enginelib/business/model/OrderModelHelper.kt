package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.kernel.util.GsonUtil

/**
 * 移除[OrderEntity]的[OrderEntity.extInfoObj]中的[OrderEntity.OrderExtInfo.lastPayInfo]字段
 */
internal fun OrderEntity.removeLastPayInfo() {
    val extInfoObj = this.extInfoObj
    extInfoObj.lastPayInfo = ""
    // The cleared field reaches the stored JSON only through extInfo; the entity is not saved
    // here.
    this.extInfo = GsonUtil.jsonToString(extInfoObj)
}
