/*
 * Mode passed to mapMyLocation; type is not a property, so its number cannot be read back.
 */
package com.evrivex.order.googlemap

enum class GoogleMapMode(type: Int) {
    Location(1),
    Delivery(2)
}
