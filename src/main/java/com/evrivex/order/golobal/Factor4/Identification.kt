/*
 * Groups the approval code, demonstration and transaction ID as three non-null strings.
 */
package com.evrivex.order.golobal.Factor4

data class Identification(
    val approvalCode: String,
    val demonstration: String,
    val transactionId: String
)
