/*
 * Marks functions with a flag that is kept at runtime for reflection.
 */
package com.evrivex.order.http

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequireAuthHeader
