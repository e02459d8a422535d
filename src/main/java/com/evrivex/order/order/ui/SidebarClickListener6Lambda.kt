/*
 * Opens the modifier special requirement drawer on a true result for a non-null modifier
 * attribute. It does so only when the order control model has a non-null first entry among the
 * selected cart items.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.AttrEntity

internal class SidebarClickListener6Lambda(private val focusAttr: AttrEntity?,
    private val fragment: FragmentOrderShoppingCart): Function1<Boolean,Unit> {
    override fun invoke(result: Boolean) {
        if (focusAttr?.isModifier == true && result) {
            if (fragment.orderControlModel.getAllSelectedCartItems().firstOrNull() != null) {
                fragment.openModifierSpecialRequirementDrawer()
            }
        }
    }
}
