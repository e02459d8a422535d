/*
 * Lets the user drag RecyclerView rows but never swipe them. Each onMove either marks the hovered
 * row as the merge target and previews it there, or, if the handler agrees, swaps the two entries
 * in the adapter's data list between onBeforeSwap and onAfterSwap. dragFrom tracks the dragged
 * row's current position and mergeTarget tracks the previewed holder. On release, clearView turns
 * a pending merge into onMergeData and resets both.
 */
package com.evrivex.order.utils.recycleviewdrag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * ItemTouchHelper callback for drag-to-reorder and, when merging is on, drag-onto-a-row to merge.
 * A move over a row that accepts the dragged row marks it for merging; otherwise the handler decides
 * whether the two rows trade places. On release a marked merge goes to the handler.
 */
public class DragTouchCallback extends ItemTouchHelper.Callback {

    private final IDragAdapter adapter;
    private final boolean longPressDrag;
    private final boolean mergeEnabled;
    /**
     * Null until setDragHandler is called; while it is null, onMove refuses every swap and
     * clearView reports no merge.
     */
    private IDragHandler dragHandler;

    /**
     * Position of the dragged row as of its last swap: a row picked up at 2 and swapped to 3 and
     * then 4 holds 4. It is NO_POSITION outside a drag.
     */
    private int dragFrom = RecyclerView.NO_POSITION;
    private RecyclerView.ViewHolder mergeTarget;

    /**
     * @param longPressDrag a long press starts a drag
     * @param mergeEnabled  dropping a row on another merges them instead of moving
     */
    public DragTouchCallback(IDragAdapter adapter, boolean longPressDrag, boolean mergeEnabled) {
        this.adapter = adapter;
        this.longPressDrag = longPressDrag;
        this.mergeEnabled = mergeEnabled;
    }

    public void setDragHandler(IDragHandler dragHandler) {
        this.dragHandler = dragHandler;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        IDragItem item = adapter.getDragItem(viewHolder);
        // Rows with no drag role, or that refuse dragging, get flags 0, so ItemTouchHelper never
        // picks them up.
        if (item == null || !item.canDrag(viewHolder)) return 0;
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = source.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        // A holder that is being removed or is not yet bound has no position, so nothing moves.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false;
        IDragItem sourceItem = adapter.getDragItem(source);
        IDragItem targetItem = adapter.getDragItem(target);
        // Merging wins over moving: hovering over a row that accepts the dragged one returns
        // false, so the rows stay put and only the preview shows.
        if (mergeEnabled && sourceItem != null && targetItem != null
                && sourceItem.canMerge(source) && targetItem.acceptMerge(target)) {
            setMergeTarget(target);
            return false;
        }
        setMergeTarget(null);
        if (dragHandler == null || !dragHandler.swapPosition(from, to)) return false;
        dragHandler.onBeforeSwap(from, to);
        List<?> data = adapter.getDragData();
        // The swap on the data list is skipped if either index lies past its end, but the handler
        // hooks still run.
        if (data != null && from < data.size() && to < data.size()) {
            Collections.swap(data, from, to);
        }
        dragHandler.onAfterSwap(from, to);
        dragFrom = to;
        return true;
    }

    private void setMergeTarget(RecyclerView.ViewHolder target) {
        // Preview calls happen only when the target changes, so hovering over the same row again
        // and again does not redraw it.
        if (mergeTarget == target) return;
        if (mergeTarget != null) {
            IDragItem old = adapter.getDragItem(mergeTarget);
            if (old != null) old.showMergePreview(mergeTarget, false);
        }
        mergeTarget = target;
        if (target != null) {
            IDragItem item = adapter.getDragItem(target);
            if (item != null) item.showMergePreview(target, true);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragFrom = viewHolder.getBindingAdapterPosition();
            IDragItem item = adapter.getDragItem(viewHolder);
            if (item != null) item.showDragState(viewHolder, true);
            if (dragHandler != null) dragHandler.onStartDrag(viewHolder);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        IDragItem item = adapter.getDragItem(viewHolder);
        if (item != null) item.showDragState(viewHolder, false);
        boolean merged = false;
        if (mergeTarget != null) {
            // The target's position is read before its preview is cleared. A missing handler, or a
            // drop onto the dragged row's own current position, cancels the merge.
            int to = mergeTarget.getBindingAdapterPosition();
            setMergeTarget(null);
            if (dragHandler != null && dragFrom != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION && to != dragFrom) {
                dragHandler.onMergeData(dragFrom, to);
                merged = true;
            }
        }
        dragFrom = RecyclerView.NO_POSITION;
        // onStopDrag runs on every release and tells the handler whether a merge was passed on.
        if (dragHandler != null) dragHandler.onStopDrag(merged);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
