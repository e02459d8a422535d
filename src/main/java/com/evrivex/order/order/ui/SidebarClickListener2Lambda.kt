/*
 * Opens the modifier special requirement drawer on a true result, but only when the focused
 * attribute is non-null and is a modifier.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.AttrEntity

internal class SidebarClickListener2Lambda(private val focusAttr: AttrEntity?, private val fragment: FragmentOrderShoppingCart) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        if (focusAttr?.isModifier == true && result) {
            fragment.openModifierSpecialRequirementDrawer()
        }
    }
}
