/*
 * Binds SKU options into selectable rows showing the SKU name and a unit-prefixed price, with each
 * row's selected state taken from the model.
 */
package com.evrivex.order.order.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.R
import com.evrivex.order.order.mvp.OrderSelectProductSkuModel

class OrderFoodSkuSelectAdapter : BaseQuickAdapter<OrderSelectProductSkuModel?, BaseViewHolder>(
    R.layout.item_food_sku_select) {
    override fun convert(helper: BaseViewHolder, item: OrderSelectProductSkuModel?) {
        // Registered before the null check, so the container reports clicks even when the row's
        // item is null.
        helper.addOnClickListener(R.id.bg_container)
        if (item != null) {
            helper.getView<View>(R.id.bg_container).isSelected = item.selected
            helper.setText(R.id.sku_name_tv, item.skuEntity?.name)
            helper.setText(R.id.sku_price_tv,
                mContext.getString(R.string.money_unit) + item.skuEntity?.price)
        }
    }
}
