/*
 * Orders operation logs by createTime in ascending order.
 */
package com.evrivex.order.order.ui

import com.evrivex.enginelib.entity.OperationLogEntity

import kotlin.comparisons.compareValues

/**
 * 按创建时间升序比较操作日志
 */
class OperationLogTimeComparator : Comparator<OperationLogEntity> {
    override fun compare(o1: OperationLogEntity, o2: OperationLogEntity): Int {
        // compareValues places a null createTime before any non-null value.
        return compareValues(o1.createTime, o2.createTime)
    }
}
