/*
 * Pairs two non-null strings as left and right content values.
 */
package com.evrivex.order.prints.bean

data class PrintLeftRightBean(
    val leftContent: String,
    val rightContent: String
)
