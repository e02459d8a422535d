/*
 * Holds note settings: an order-note flag, three float sizes and slider values, and a type string.
 */
package com.evrivex.order.online.bean

data class NoteConfig(
    val default_size_1_0: Float,
    val orderNote: Boolean,
    val size_1_0: Float,
    val slider_0: Float,
    val slider_101: Float,
    val type: String
)
