/*
 * Stores each received string in the shared holder; readers see the value from the last call.
 */
package com.evrivex.order.printer

import kotlin.jvm.internal.Ref

class SpecialNameWithoutActionNameSetter(
    private val specialNameWithoutActionName: Ref.ObjectRef<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        specialNameWithoutActionName.element = it
    }
}
