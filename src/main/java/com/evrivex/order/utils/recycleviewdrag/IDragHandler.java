package com.evrivex.order.utils.recycleviewdrag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a screen does when rows are dragged, swapped or merged.
 */
public interface IDragHandler {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    /** The row at fromPosition was dropped onto the row at toPosition. */
    void onMergeData(int fromPosition, int toPosition);

    void onBeforeSwap(int fromPosition, int toPosition);

    void onAfterSwap(int fromPosition, int toPosition);

    /** @return true to let the rows trade places */
    boolean swapPosition(int fromPosition, int toPosition);

    void onStopDrag(boolean performMerge);
}
