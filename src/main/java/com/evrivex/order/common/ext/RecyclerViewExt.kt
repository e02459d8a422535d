/*
 * Replaces all of a RecyclerView's item decorations with one spacing decoration, or just removes
 * them. Each setter clears existing decorations first, so repeated calls never stack offsets.
 */
package com.evrivex.order.common.ext

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.common.ui.adapter.DividerVertical

/*
 * recycleView 添加divider
 * 底部 bottom 和左侧 left 分隔线叠加
 */
fun RecyclerView.addDivider(horizontal: Int, vertical: Int) {
    // Removing from the last index downward keeps the remaining indices valid as the list shrinks.
    for (index in itemDecorationCount - 1 downTo 0) removeItemDecorationAt(index)
    addItemDecoration(
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item gets the vertical gap below it and the horizontal gap on its left, so
                // e.g. horizontal 8 also shifts the first column 8 pixels in.
                outRect.bottom = vertical
                outRect.left = horizontal
            }
        }
    )
}

fun RecyclerView.addVerticalDivider(dividerVertical: DividerVertical) {
    for (index in itemDecorationCount - 1 downTo 0) removeItemDecorationAt(index)
    addItemDecoration(dividerVertical)
}

/**
 * Add vertical divider.
 */
fun RecyclerView.addVerticalDivider(context: Context, dimenRes: Int) {
    for (index in itemDecorationCount - 1 downTo 0) removeItemDecorationAt(index)
    // Converts the dimension resource to whole pixels before building the DividerVertical.
    addItemDecoration(DividerVertical(context.resources.getDimensionPixelSize(dimenRes)))
}

fun RecyclerView.removeDivider() {
    for (index in itemDecorationCount - 1 downTo 0) removeItemDecorationAt(index)
}
