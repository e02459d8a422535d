/*
 * Enumerates the states of a weighing scale connection, from disabled to connected.
 */
package com.evrivex.order.peripherals.scales

enum class WeighingScalesState {
    DISABLED, ENABLED, DETACHED, ATTACHED, CONNECTING, CONNECT_FAIL, CONNECTED
}
