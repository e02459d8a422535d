package com.evrivex.order.utils.recycleviewdrag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that takes part in drag-to-reorder / drag-to-merge.
 */
public interface IDragItem {
    boolean canDrag(RecyclerView.ViewHolder viewHolder);

    /** This (dragged) row may be merged into another. */
    boolean canMerge(RecyclerView.ViewHolder selected);

    /** This row accepts a dragged row merged into it. */
    boolean acceptMerge(RecyclerView.ViewHolder target);

    void showDragState(RecyclerView.ViewHolder holder, boolean isCurrentlyActive);

    void showMergePreview(RecyclerView.ViewHolder holder, boolean show);
}
