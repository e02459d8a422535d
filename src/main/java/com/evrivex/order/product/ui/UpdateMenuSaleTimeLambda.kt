/*
 * Refreshes the product list and shows the given top menu's sale status as the fragment's
 * sale-time text.
 */
package com.evrivex.order.product.ui

import com.evrivex.order.table.adapter.ItemTopMenu

class UpdateMenuSaleTimeLambda(private val fragment: GoodsPagerFragment, private val menu: ItemTopMenu) {
    suspend operator fun invoke() {
        fragment.productAdapter?.notifyDataSetChanged()
        fragment.updateMenuSaleTimeText(menu.saleStatus)
    }
}
