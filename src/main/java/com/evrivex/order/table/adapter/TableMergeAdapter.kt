/*
 * Labels each entry in a table merge list. An entry with a dinner table entity shows the table
 * name on a grey badge. An entry without one stands for an order and shows its number card, or "#"
 * plus the order number, on a badge coloured by order type.
 */
package com.evrivex.order.table.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.order.R
import com.evrivex.order.table.bean.TableBean
import kotlin.collections.emptyList

class TableMergeAdapter(tableList: List<TableBean> = emptyList()) :
    BaseQuickAdapter<TableBean, BaseViewHolder>(R.layout.adapter_table_merge_view,tableList){
    override fun convert(baseViewHolder: BaseViewHolder, item: TableBean) {
        if (item.dinnerTableEntity == null) {
            // An empty or null number card falls back to the order number, e.g. order 1024 shows
            // "#1024".
            baseViewHolder.setText(R.id.tv_title, if (item.orderBean.numCard.isNullOrEmpty()) "#" + item.orderBean.orderNo else item.orderBean.numCard)

            // Order types not listed here get the same grey badge as real tables.
            when (item.orderBean.type) {
                OrderTypeEnum.WALK_IN -> baseViewHolder.setBackgroundRes(R.id.tv_title, R.drawable.bg_corner10_676ad5)
                OrderTypeEnum.PICK_UP -> baseViewHolder.setBackgroundRes(R.id.tv_title, R.drawable.bg_corner10_28b884)
                OrderTypeEnum.DELIVERY -> baseViewHolder.setBackgroundRes(R.id.tv_title, R.drawable.bg_corner10_478bf7)
                OrderTypeEnum.DINE_IN_NOTABLE -> baseViewHolder.setBackgroundRes(R.id.tv_title, R.drawable.bg_corner10_b367e5)

                else -> baseViewHolder.setBackgroundRes(R.id.tv_title, R.drawable.bg_corner10_grey_3e3e64)
            }

        } else {
            // A null table name shows as empty text.
            baseViewHolder.setText(R.id.tv_title, item.dinnerTableEntity.name ?: "")
            baseViewHolder.setBackgroundRes(R.id.tv_title,R.drawable.bg_corner10_grey_3e3e64)
        }
    }
}
