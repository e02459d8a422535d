/*
 * Pairs codePayMid with a list of device serial numbers.
 */
package com.evrivex.order.utils.payment.codepay

data class CodePayInfo(
    val codePayMid: String,
    val deviceSnList: List<String>,
)
