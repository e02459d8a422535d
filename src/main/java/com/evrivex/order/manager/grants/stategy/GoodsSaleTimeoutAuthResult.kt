package com.evrivex.order.manager.grants.stategy

/**
 * model: 限售品售卖时段授权结果
 *
 */
data class GoodsSaleTimeoutAuthResult<T>(
    val data: T? = null
)
