package com.evrivex.enginelib.business.model.refactor

/**
 * Ordinals follow declaration order: NORMAL 0, REFUND 1, GIFT 2, FREE 3, COMBO_FREE 4.
 */
enum class DishType {
    NORMAL, REFUND, GIFT, FREE, COMBO_FREE
}
