/*
 * Integer constants for adapter levels: first level is 1, second is 2.
 */
package com.evrivex.order.common.state

/**
 * 适配器类型定义
 */
object AdapterDefine {
    const val LEVEL_FIRST = 1
    const val LEVEL_SECOND = 2
}
