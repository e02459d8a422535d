/*
 * Carries user settings: Boolean flags for which fields to show, Float sizes and slider values,
 * and a non-null type string.
 */
package com.evrivex.order.online.bean

data class UserConfig(
    val address: Boolean,
    val default_size_1_0: Float,
    val default_size_2_0: Float,
    val mealPickupTime: Boolean,
    val mobile: Boolean,
    val showPart: Boolean,
    val size_1_0: Float,
    val size_2_0: Float,
    val slider_0: Float,
    val slider_101: Float,
    val type: String,
    val userName: Boolean
)
