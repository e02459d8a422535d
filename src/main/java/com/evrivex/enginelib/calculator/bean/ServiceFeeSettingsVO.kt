/*
 * Carries one service fee setting as an immutable record, and every field is nullable, so readers
 * must handle missing values.
 */
package com.evrivex.enginelib.calculator.bean

import java.io.Serializable

/**
 * Serializable lets instances go through standard Java serialization.
 */
data class ServiceFeeSettingsVO(
    val id: Long?,
    val serviceFeeName: String?,
    val feeType: Int?,
    val feeAmount: Int?,
    val feeRatio: Int?,
    val taxInfo: List<String>?,
    val sort: Int?,
    val minCustomersNum: Int?,
    val minAmount: Int?,
    val isTax: Int?,
    val isDistribution: Int?,
    val calculationRule: Int?,
    val orderChannel: List<String>?,
    val orderType: List<String>?,
    val taxIds: List<String>?,
): Serializable
