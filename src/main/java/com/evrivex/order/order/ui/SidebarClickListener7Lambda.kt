/*
 * Opens the modifier special requirement drawer when the result is true and the non-null focused
 * attribute is a modifier.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.AttrEntity

internal class SidebarClickListener7Lambda(private val focusAttr: AttrEntity,
    private val fragment: FragmentOrderShoppingCart
) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        if (focusAttr.isModifier && result) {
            fragment.openModifierSpecialRequirementDrawer()
        }
    }
}
