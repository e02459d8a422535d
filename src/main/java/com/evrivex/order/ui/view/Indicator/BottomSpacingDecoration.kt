/*
 * Gives grid items in the final row a bottom inset, so the list ends with extra space below its
 * last row. getItemOffsets rules out the cases it cannot handle, then isLastRow replays every
 * item's span size from the start to find where the final row begins.
 */
package com.evrivex.order.ui.view.Indicator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view) // 当前item
        // Without an adapter position the row cannot be worked out, so the default offsets from
        // super are kept.
        if (childAdapterPosition == RecyclerView.NO_POSITION) return
        val itemCount = state.itemCount // 总item
        if (itemCount == 0) return
        val layoutManager = parent.layoutManager ?: return
        if (layoutManager !is GridLayoutManager) return
        // Single-column grids are left alone, so only grids with two or more spans get the
        // spacing.
        if (layoutManager.spanCount == 1) return
        if (isLastRow(childAdapterPosition, itemCount, layoutManager)) {
            outRect.bottom = bottomSpacing
        }
    }

    private fun isLastRow(
        position: Int, itemCount: Int,
        layoutManager: GridLayoutManager
    ): Boolean {
        val spanCount = layoutManager.spanCount // 列数
        val spanSizeLookup = layoutManager.spanSizeLookup
        // Worked example: with 3 spans, 7 items and every item 1 span wide, rows close at indices
        // 2 and 5, so lastRowStart becomes 3 and then 6, and only position 6 is padded. With 6
        // items the close at index 5 is skipped because it is the last item, so lastRowStart stays
        // 3 and positions 3 to 5 are padded.
        var lastRowStart = 0
        var spanUsedInRow = 0
        for (i in 0 until itemCount) {
            val currentItemSpanSize = spanSizeLookup.getSpanSize(i)
            spanUsedInRow += currentItemSpanSize
            if (spanUsedInRow > spanCount) {
                if (currentItemSpanSize < spanCount || i >= itemCount - 1) {
                    spanUsedInRow = currentItemSpanSize
                    lastRowStart = i
                    continue
                }
            } else if (!(spanUsedInRow >= spanCount) || i >= itemCount - 1) {
                continue
            }
            lastRowStart = i + 1
            spanUsedInRow = 0
        }
        return position >= lastRowStart
    }
}
