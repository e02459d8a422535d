/*
 * Immutable merchant display settings: flags for logo, name, address and mobile, float sizes with
 * default_ counterparts, slider values, an Int topBlank and a type string.
 */
package com.evrivex.order.online.bean

data class MerchantConfig(
    val address: Boolean,
    val default_size_1_0: Float,
    val default_size_2_0: Float,
    val logo: Boolean,
    val mobile: Boolean,
    val name: Boolean,
    val showPart: Boolean,
    val size_1_0: Float,
    val size_2_0: Float,
    val slider_0: Float,
    val slider_101: Float,
    val topBlank: Int,
    val type: String
)
