/*
 * Runtime-kept marker for functions, carrying extra info text and print and upload flags that both
 * default to true.
 */
package com.evrivex.order.common.inject.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OrderAction(
    val extraInfo: String = "",
    val printLog: Boolean = true,
    val uploadLog: Boolean = true
)
