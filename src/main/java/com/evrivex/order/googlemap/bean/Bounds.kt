/*
 * Pairs the northeast and southwest corner locations of a rectangular area.
 */
package com.evrivex.order.googlemap.bean

data class Bounds(
    val northeast: Location,
    val southwest: Location
)
