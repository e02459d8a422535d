/*
 * Result of a pickup status update: a screen flag and a success count, defaulting to false and 0.
 */
package com.evrivex.enginelib.business.bean

class UpdateOrderPickupStatusResult {
    var existPickupScreen: Boolean = false
    var pickupCallSuccessCount: Int = 0
}
