/*
 * A view holder that lets its rows be dragged but never merged, for drag helpers that check these
 * IDragItem answers per holder.
 */
package com.evrivex.order.setting.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.utils.recycleviewdrag.IDragItem

class SettingBaseDataVH(itemView: View) : BaseViewHolder(itemView), IDragItem {


    /**
     * Every row may be dragged, whatever its position.
     */
    override fun canDrag(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    /**
     * Rows can neither start a merge nor accept one, so a drop only reorders.
     */
    override fun canMerge(selected: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun acceptMerge(target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    /**
     * No visual change while dragging or previewing a merge; both hooks are left empty.
     */
    override fun showDragState(holder: RecyclerView.ViewHolder?, isCurrentlyActive: Boolean) {
    }

    override fun showMergePreview(holder: RecyclerView.ViewHolder?, show: Boolean) {
    }

}
