package com.evrivex.order.utils.recycleviewdrag;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * An adapter whose rows can be dragged: its data list and the drag role of a holder.
 */
public interface IDragAdapter {
    List<?> getDragData();

    /** @return the holder's drag role, or null when the row can't be dragged */
    IDragItem getDragItem(RecyclerView.ViewHolder viewHolder);
}
