/*
 * Holds print layout settings: boolean flags for which fields appear, float sizes and slider
 * values, and a type string, all fixed once built.
 */
package com.evrivex.order.online.bean

data class PayConfig(
    val barCode: Boolean,
    val default_size_1_0: Float,
    val default_size_1_101: Float,
    val default_size_2_101: Float,
    val orderNote: Boolean,
    val orderSn: Boolean,
    val payStatus: Boolean,
    val payType: Boolean,
    val showPart: Boolean,
    val size_1_0: Float,
    val size_1_101: Float,
    val size_2_101: Float,
    val slider_0: Float,
    val slider_101: Float,
    val type: String
)
