/*
 * Swaps the sortIndex values of two attributes in place, so 3 and 5 become 5 and 3, and passing
 * the same entity twice leaves it unchanged.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.AttrEntity

internal object SwapSortIndex : (AttrEntity, AttrEntity) -> Unit {
    override fun invoke(first: AttrEntity, second: AttrEntity) {
        val temp = first.sortIndex
        first.sortIndex = second.sortIndex
        second.sortIndex = temp
    }
}
