package com.evrivex.order.printer

/**
 * A const is inlined at every use, so dependent code must be recompiled after a change.
 */
const val MAX_QUEUE_COUNT = 10
