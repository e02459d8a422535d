/*
 * Holds an optional PrintCenterInfo, defaulting to null, in a data class.
 */
package com.evrivex.order.prints.bean

import com.evrivex.common.model.PrintCenterInfo

data class PrintCenterRefreshEvent(
    val printCenterInfo: PrintCenterInfo? = null
)
