/*
 * Pairs a category with a view type and page. getItemType returns viewType, which picks the
 * adapter's layout.
 */
package com.evrivex.order.product.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.clientlib.entity.CategoryEntity

class ItemGoodsCategory(
    var entity: CategoryEntity? = null,
    var viewType: Int = 0,
    var page: Int = 0
) : MultiItemEntity {
    override fun getItemType(): Int {
        return viewType
    }
}
