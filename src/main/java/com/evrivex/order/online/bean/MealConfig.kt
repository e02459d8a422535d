/*
 * Immutable holder of meal display settings: flags turning fields on or off, float sizes each
 * paired with a default_ counterpart, slider values and a type string.
 */
package com.evrivex.order.online.bean

/**
 * Only note_size and sortList are nullable, so readers must handle their absence.
 */
data class MealConfig(
    val default_note_size: Float,
    val default_size_1_0: Float,
    val default_size_1_101: Float,
    val default_size_2_0: Float,
    val default_size_2_101: Float,
    val mealName: Boolean,
    val mealPrice: Boolean,
    val note: Boolean,
    val note_size: Float?, // 备注字体大小
    val partingLine: Boolean,
    val quantity: Boolean,
    val showPart: Boolean,
    val size_1_0: Float,
    val size_1_101: Float,
    val size_2_0: Float,
    val size_2_101: Float,
    val slider_0: Float,
    val slider_101: Float,
    val slider_note_0: Float,
    val sortList: List<String>?,
    val type: String
)
