/*
 * Lists tip records, highlighting the row at selectIndex and switching every row between an edit
 * layout and a view layout with isSingleDay.
 */
package com.evrivex.order.setting.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.RTip
import com.evrivex.order.utils.ResourcesUtils

class RtipAdapter : BaseQuickAdapter<RTip, BaseViewHolder>(R.layout.item_rtips_left) {

    /**
     * Compared with each holder's layout position, so after changing it the caller must refresh
     * the rows for the highlight to move.
     */
    var selectIndex = 0
    /**
     * In this library setGone shows the view when the flag is true, so true shows ll_edit and
     * false shows ll_view.
     */
    var isSingleDay = true

    override fun convert(holder: BaseViewHolder, item: RTip?) {

        holder.getView<LinearLayout>(R.id.ll_edit).isSelected = selectIndex == holder.layoutPosition

        holder.setText(R.id.tv_waiter, item?.accountName)
            .setText(R.id.tv_rtip, item?.rtipContent)
            .setText(R.id.tv_rtip_view, ResourcesUtils.getString(R.string.money_unit) + item?.rtipContent)
            .setGone(R.id.ll_edit, isSingleDay)
            .setGone(R.id.ll_view, !isSingleDay)

        // Clicks on tv_view reach the adapter's child click listener, not the item click listener.
        holder.addOnClickListener(R.id.tv_view)

    }

    fun getSelectData(): RTip? {
        // An index past the end, for example 3 with three items, gives null.
        return if (selectIndex < data.size) {
            data[selectIndex]
        } else {
            null
        }
    }
}
