/*
 * Shared empty callback for places that require a () -> Unit.
 */
package com.evrivex.order.online.ui

internal val NoOpCallbackTwo: () -> Unit = {}
