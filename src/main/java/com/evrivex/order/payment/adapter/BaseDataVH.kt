/*
 * Lets quick-adapter rows take part in drag and merge: canDrag, canMerge and acceptMerge each
 * return true for any holder. The drag-state and merge-preview hooks are empty, so this holder
 * draws no feedback for them.
 */
package com.evrivex.order.payment.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.utils.recycleviewdrag.IDragItem

class BaseDataVH(itemView: View) : BaseViewHolder(itemView), IDragItem {

    override fun canDrag(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun canMerge(selected: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun acceptMerge(target: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun showDragState(holder: RecyclerView.ViewHolder?, isCurrentlyActive: Boolean) {

    }

    override fun showMergePreview(holder: RecyclerView.ViewHolder?, show: Boolean) {

    }
}
