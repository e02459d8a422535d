/*
 * Carries user and customer identifiers, each nullable and defaulting to empty.
 */
package com.evrivex.order.bean

class UserModifyBean(
    val userId: String? = "",
    val userName: String? = "",
    val customerId: String? = ""
) {
}
