/*
 * Shows a table's orders as rows in one list, optionally followed by a single add row at the end.
 * Callers pass orders to setOrderData, which wraps each one in an OrderItem and replaces the
 * adapter data. Toggling showAddButton rebuilds the list from the order rows already present, so
 * the add row appears or disappears without the caller passing the orders again. Binding
 * dispatches on view type and fills in only the order rows.
 */
package com.evrivex.order.table.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

class TableOrdersSelectAdapter : BaseMultiItemQuickAdapter<TableOrdersSelectAdapter.OrderItem, BaseViewHolder>(null) {

    companion object {
        const val TYPE_ORDER = 0
        const val TYPE_ADD = 1
    }

    /**
     * The field must be assigned before updateData runs, because setOrderData reads it. For
     * example, three orders with true give four rows, with the add row last, and switching to
     * false leaves three.
     */
    var showAddButton: Boolean = true
        set(value) {
            field = value
            updateData()
        }

    init {
        addItemType(TYPE_ORDER, R.layout.item_table_order_select)
        addItemType(TYPE_ADD, R.layout.item_table_order_add)
    }

    data class OrderItem(val type: Int, val order: OrderInfoBean?) : MultiItemEntity {
        override fun getItemType(): Int = type
    }

    fun setOrderData(orders: List<OrderInfoBean>) {
        val items = orders.map { OrderItem(TYPE_ORDER, it) }.toMutableList()
        if (showAddButton) {
            items.add(OrderItem(TYPE_ADD, null))
        }
        setNewData(items)
    }
    
    private fun updateData() {
        val currentOrders = data.filter { it.itemType == TYPE_ORDER }.mapNotNull { it.order }
        // Re-set data to update the list (add/remove button)
        setOrderData(currentOrders)
    }

    override fun convert(holder: BaseViewHolder, item: OrderItem) {
        when (holder.itemViewType) {
            TYPE_ORDER -> {
                val data = item.order ?: return
                convertOrderItem(holder, data)
            }
            // TYPE_ADD needs no binding
        }
    }

    private fun convertOrderItem(holder: BaseViewHolder, data: OrderInfoBean) {
        // The order number gets a hash prefix, so orderNo 1024 shows as "# 1024".
        val orderNo = "# ${data.orderNo}"
        val price = ResourcesUtils.getString(R.string.money_unit) + " " + PriceStringFormat.formatWithScale2(data.price)

        holder.setText(R.id.tv_no, orderNo)
        holder.setText(R.id.tv_name, data.username.orEmpty())
        holder.setText(R.id.tv_amount, price)
        holder.setText(R.id.tv_guest_count, data.customerNumber.toString())

        // Visibility depends on customerNumber > 0, so a zero count is treated the same as a
        // negative one.
        holder.setGone(R.id.ll_guest_count, data.customerNumber > 0)
        // Split order tag
        holder.setGone(R.id.iv_split_tag, data.splitType.toInt() != 0)
    }


}
