/*
 * Immutable user identity triple; each field may be null and defaults to an empty string.
 */
package com.evrivex.enginelib.business.bean

data class UserModifyBean(
    val userId: String? = "",
    val userName: String? = "",
    val customerId: String? = ""
)
