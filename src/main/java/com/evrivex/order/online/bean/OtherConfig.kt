/*
 * Plain settings pair: a font name and the showMealPrice0 flag.
 */
package com.evrivex.order.online.bean

data class OtherConfig(
    val font: String,
    val showMealPrice0: Boolean
)
