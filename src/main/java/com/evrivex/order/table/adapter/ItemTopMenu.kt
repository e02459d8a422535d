/*
 * Wraps a top menu entity as a multi-type list item whose sale status is computed from its
 * category id on creation and refreshed only when updateSaleStatus is called.
 */
package com.evrivex.order.table.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.order.product.ui.MenuSaleTimeManager

class ItemTopMenu(
    var entity: TopMenuEntity? = null,
    var viewType: Int = 0,
    var page: Int = 0,
) : MultiItemEntity {
    var saleStatus: MenuSaleTimeManager.MenuSaleStatus

    override fun getItemType(): Int = viewType

    init {
        // A null entity or categoryId is looked up as "".
        val categoryId = entity?.categoryId ?: ""
        saleStatus = MenuSaleTimeManager.getMenuSaleStatus(categoryId)
    }

    fun updateSaleStatus() {
        val categoryId = entity?.categoryId ?: ""
        // Passes the current status as reuse to getMenuSaleStatus.
        saleStatus = MenuSaleTimeManager.getMenuSaleStatus(categoryId, reuse = saleStatus)
    }
}
