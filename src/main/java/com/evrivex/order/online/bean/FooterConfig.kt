/*
 * Immutable holder for footer settings: blank space, text and image toggles with their
 * instructions, order type and printer flags, and paired numeric size and slider values.
 */
package com.evrivex.order.online.bean

/**
 * No field has a default, so building one needs all twenty values.
 */
data class FooterConfig(
    val bottomBlank: Int,
    val bottomText: Boolean,
    val bottomTextInstructions: String,
    val default_size_1_0: Float,
    val default_size_1_101: Float,
    val default_size_2_0: Float,
    val default_size_2_101: Float,
    val imageInstructions: String,
    val imageUrl: String,
    val orderType: Boolean,
    val printerName: Boolean,
    val printerTime: Boolean,
    val size_1_0: Float,
    val size_1_101: Float,
    val size_2_0: Float,
    val size_2_101: Float,
    val slider_0: Float,
    val slider_101: Float,
    val ticketImage: Boolean,
    val type: String,
)
