/*
 * Case-insensitive substring tests on device names; a null receiver yields false, and "CodePay T2"
 * and "CodePay P5L" both count as CodePay.
 */
@file:JvmName("PaymentDeviceEnumKt")

package com.evrivex.order.setting.bean

fun String?.isCodePay(): Boolean = this?.contains("CODEPAY", ignoreCase = true)?: false

fun String?.isIDTech(): Boolean = this?.contains("ID TECH", ignoreCase = true)?: false

fun String?.isClover(): Boolean = this?.contains("CLOVER", ignoreCase = true) ?: false

fun String?.isPax(): Boolean = this?.contains("PAX", ignoreCase = true) ?: false
