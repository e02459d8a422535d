/*
 * Turns a no-argument callback into a Boolean one; the Boolean is ignored and finalizeSuccess
 * always runs.
 */
package com.evrivex.order.online.ui

import kotlin.Unit

internal class GateThenLambda(
    val finalizeSuccess: Function0<Unit>
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        finalizeSuccess.invoke()
    }
}
