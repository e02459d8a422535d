package com.evrivex.order.manager

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext

// All print jobs run one after another on this single thread.
internal val singleThread: ExecutorCoroutineDispatcher by lazy {
    // Created on first use and shared by every caller, so jobs from all paths queue on the one
    // thread.
    newSingleThreadContext("PrinterThread")
}
