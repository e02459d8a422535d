/*
 * Binds delay-time choices: a custom entry shows a fixed label, any other entry shows its minutes
 * and a unit word in two text sizes, and both copy their selected and enabled flags onto the same
 * TextView.
 */
package com.evrivex.order.order.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.table.bean.DelayTimeBean
import com.evrivex.order.utils.ResourcesUtils

class DelayTimeAdapter : BaseQuickAdapter<DelayTimeBean?, BaseViewHolder>(R.layout.item_delay_time) {
    override fun convert(holder: BaseViewHolder, item: DelayTimeBean?) {
        if (item != null) {
            if (item.isCustom) {
                holder.setText(R.id.tv_time, mContext.getString(R.string.custom))
            } else {
                // Only a time above 1 takes the plural unit; a time of 1 or less takes the
                // singular one.
                val timeUnit = if (item.time > 1) {
                    mContext.getString(R.string.minutes)
                } else {
                    mContext.getString(R.string.minute_unit)
                }
                // Number and unit get separate absolute sizes, and exclusive spans keep each size
                // from spreading onto text appended after it, so a time of 5 shows "5" in the
                // first size, then a space, then the unit in the second size.
                val ssb = SpannableStringBuilder()
                ssb.append(
                    item.time.toString(),
                    AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_36sp)),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssb.append(" ")
                ssb.append(
                    timeUnit,
                    AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_28sp)),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.tv_time, ssb)
            }
            holder.getView<TextView>(R.id.tv_time).isSelected = item.isSelected
            holder.getView<TextView>(R.id.tv_time).isEnabled = item.isEnable
        }
    }
}
