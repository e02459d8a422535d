/*
 * Declares a contract that pairs read-only access to the current cart selection info with a toggle
 * by list position and selection type and with a call that clears the selected cart items.
 */
package com.evrivex.order.order.viewmodel.function

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.table.adapter.CartSelectedInfo
import com.evrivex.order.table.adapter.CartSelectedType

interface CartSelectedContext {
    val cartSelectedInfo: CartSelectedInfo
    fun toggleItemSelection(
        position: Int,
        type: CartSelectedType,
        attrEntity: AttrEntity? = null,
        subAttrEntity: AttrEntity? = null,
        applySkuAutoOpenModifierIfConfigured: Boolean = false
    ): Boolean
    fun clearSelectedCartItems()
}
