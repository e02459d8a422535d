/*
 * Pairs a discount method with its percent and fixes a display name when the object is created.
 */
package com.evrivex.order.table.bean

import com.evrivex.order.table.state.FoodDiscountMethod

data class FoodDiscountBean(
        val discountMethod: FoodDiscountMethod,
        var discountPercent: String = "100"
) {
    /**
     * This is computed once. Commonly with the default "100" gives "100%off", while other methods
     * overwrite discountPercent with their own percent.
     */
    val discountName: String = when (discountMethod) {
        FoodDiscountMethod.Commonly -> "${discountPercent}%off"
        else -> {
            discountPercent = discountMethod.percent
            FoodDiscountMethod.getLabelName(discountMethod)
        }
    }
}
