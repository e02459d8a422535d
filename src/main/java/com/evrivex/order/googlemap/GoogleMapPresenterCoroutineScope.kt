package com.evrivex.order.googlemap

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * ✅ 协程 Scope（每个 presenter 首次访问时创建一次）
 * 名称 GoogleMapCoroutine，使用 Dispatchers.IO 和 SupervisorJob
 */
internal fun createCoroutineScope(): CoroutineScope {
    // With SupervisorJob, one failing child cancels neither its siblings nor the scope.
    return CoroutineScope(
        CoroutineName("GoogleMapCoroutine") +
        Dispatchers.IO +
        SupervisorJob()
    )
}
