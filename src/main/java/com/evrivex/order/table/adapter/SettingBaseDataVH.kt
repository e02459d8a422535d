/*
 * A view holder for the drag helper that lets every row be dragged, refuses all merges, and draws
 * nothing for drag or merge state.
 */
package com.evrivex.order.table.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.utils.recycleviewdrag.IDragItem

class SettingBaseDataVH(itemView: View) : BaseViewHolder(
    itemView
), IDragItem {

    /**
     * Returns true whichever holder is passed.
     */
    override fun canDrag(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun canMerge(selected: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun showDragState(
        holder: RecyclerView.ViewHolder,
        isCurrentlyActive: Boolean
    ) {
    }

    override fun showMergePreview(holder: RecyclerView.ViewHolder, show: Boolean) {
    }

    override fun acceptMerge(target: RecyclerView.ViewHolder): Boolean {
        return false
    }
}
