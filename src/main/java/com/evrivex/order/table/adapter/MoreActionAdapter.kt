/*
 * Binds each ActionItemModel to an item_more_action row, showing its title in dark grey when
 * enable is true and light grey otherwise.
 */
package com.evrivex.order.table.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.order.state.ActionItemModel

class MoreActionAdapter :
    BaseQuickAdapter<ActionItemModel, BaseViewHolder>(R.layout.item_more_action) {

    override fun convert(helper: BaseViewHolder, item: ActionItemModel) {
        helper.apply {
            item.run {
                setText(R.id.title_text_view, title)
                if (enable) {
                    setTextColor(R.id.title_text_view, Color.parseColor("#4A4A4A"))
                } else {
                    setTextColor(R.id.title_text_view, Color.parseColor("#BEBEBE"))

                }
                // Disabling the view as well as greying it keeps the row's look and its enabled
                // state in step.
                setEnabled(R.id.title_text_view, enable)
            }
        }
    }
}
