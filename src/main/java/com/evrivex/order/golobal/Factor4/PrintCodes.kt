/*
 * Wraps print codes as a List of Any, so callers must cast each element.
 */
package com.evrivex.order.golobal.Factor4

data class PrintCodes(
    val printCode: List<Any>
)
