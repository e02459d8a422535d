package com.evrivex.order.googlemap

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * ✅ 协程 Scope（首次访问时创建一次）
 * 名称 GoogleMapCoroutine，使用 Dispatchers.IO 和 SupervisorJob
 */
internal val coroutineScope: CoroutineScope by lazy {
    // With SupervisorJob, one failing child cancels neither its siblings nor the scope. The lazy
    // delegate builds the scope only once.
    CoroutineScope(
        CoroutineName("GoogleMapCoroutine") +
        Dispatchers.IO +
        SupervisorJob()
    )
}
