/*
 * Immutable stock record for a merchant's meal, holding counts, weight and type codes, with
 * defaults.
 */
package com.evrivex.enginelib.business.model

data class FoodStockModel(

    val merchantId: String?,

    val mealId: String?,

    val id: String?,

    val repertoryNum: Long = 0,

    val usableSaleNum: Long = 0,

    val repertoryWeight: String? = null,

    val repertoryNumType: Int = 0,

    val repertoryType: Int = 3

)
