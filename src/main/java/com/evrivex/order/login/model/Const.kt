/*
 * Defines compile-time integer codes for the table and fast-food business styles.
 */
package com.evrivex.order.login.model

class Const {
    companion object {
        const val BUSINESS_STYLE_TABLE_INT: Int = 1
        const val BUSINESS_STYLE_FAST_FOOD_INT: Int = 2
    }
}
