/*
 * Reads both holders' current strings once, at construction, together with the language id and the
 * raw special name. Later changes to either holder do not reach the stored fields.
 */
package com.evrivex.order.printer

import kotlin.jvm.internal.Ref

class ModifierMultLangKv(
    langId: Int,
    modifierRef: Ref.ObjectRef<String>,
    specialName: String,
    specialNameRef: Ref.ObjectRef<String>
) {
    val langId: Int = langId
    val modifierName: String = modifierRef.element
    val specialName: String = specialName
    val specialNameWithoutActionName: String = specialNameRef.element
}
