/*
 * Pairs a request ID with a status, both non-null strings.
 */
package com.evrivex.order.golobal.Factor4

data class StandardHeader(
    val requestId: String,
    val status: String
)
