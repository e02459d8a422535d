/*
 * Four integer print method codes, 1 to 4; the two all-item modes differ as merge versus expand.
 */
package com.evrivex.order.online.state

object PrintMethod {

    const val PRINT_ALL_MERGE = 1

    const val PRINT_ALL_EXPAND = 2

    /**
     * 单个打印
     */
    const val PRINT_SINGLE = 3

    /**
     * 单个份量打印
     */
    const val PRINT_SINGLE_PORTION = 4
}
