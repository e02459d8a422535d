/*
 * Immutable holder for three required strings: shopId, token and msn.
 */
package com.evrivex.enginelib.business.model.refactor

data class BaseClientInfo(
    val shopId: String,
    val token: String,
    val msn: String
)
