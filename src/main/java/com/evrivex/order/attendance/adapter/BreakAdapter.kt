/*
 * Binds each break rule to an item_break_type row that shows its name, its duration in minutes and
 * its remaining count.
 */
package com.evrivex.order.attendance.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.attendance.bean.BreakRuleBean

class BreakAdapter(context: Context) : BaseQuickAdapter<BreakRuleBean, BaseViewHolder>(R.layout.item_break_type) {

    override fun convert(holder: BaseViewHolder, bean: BreakRuleBean?) {
        bean?.run {
            holder.setText(R.id.tv_type, breakName ?: "")
            holder.setText(R.id.tv_minutes, "${breakDuration}min")
            holder.setText(R.id.tv_count, "${breakCount}")
            // The count is hidden when none remain: a breakCount of 0 sets the text "0" but leaves
            // the field invisible.
            holder.setVisible(R.id.tv_count, breakCount > 0)
        }
    }
}
