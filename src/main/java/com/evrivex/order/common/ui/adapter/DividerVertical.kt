/*
 * Item decoration that reserves space between rows and paints it in one colour, with optional
 * space above the first row and below the last. getItemOffsets decides each item's space from its
 * adapter position and spanCount, while onDraw paints bands from the positions of the attached
 * child views. A horizontal linear list with isConOrientation set gets right-side space only.
 */
package com.evrivex.order.common.ui.adapter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * 通用分隔线绘制 顶部底部可选
 *
 * @param #spanCount Grid、瀑布流布局需要根据有几列减去底部的分隔线
 */
class DividerVertical(
    private val dividerHeight: Int,
    private val spanCount: Int = 1,
    private val color: Int = Color.TRANSPARENT,
    private val isTop: Boolean = false,
    private val isBottom: Boolean = false,
    // 横向列表时间隔放在子项右侧
    private val isConOrientation: Boolean = false,
    // 分隔线右端让出列表的右内边距
    private val hasPaddingRight: Boolean = true
) : RecyclerView.ItemDecoration() {
    private val mPaint = Paint()
    private var leftPadding = 0
    private var rightPadding = 0

    init {
        mPaint.color = color
        mPaint.style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val itemPosition = parent.getChildLayoutPosition(view)
        //最后一行的子项数量
        val lastLine = (adapter.itemCount % spanCount).let { if (it == 0) spanCount else it }
        val isLast = itemPosition < adapter.itemCount - lastLine
        if (isConOrientation && (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, if (isLast || isBottom) dividerHeight else 0, 0)
            return
        }
        // Top space goes only to first-row items (position below spanCount) and only when isTop is
        // set.
        outRect.set(0, if (itemPosition < spanCount && isTop) dividerHeight else 0, 0, if (isLast || isBottom) dividerHeight else 0)
    }

    /**
     * Returns this so it can be chained; the insets narrow the painted bands only, not the
     * reserved offsets.
     */
    fun padding(leftP: Int, rightP: Int): DividerVertical {
        leftPadding = leftP
        rightPadding = rightP
        return this
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val left = parent.paddingLeft + leftPadding
        // The right end leaves out the list's right padding only when hasPaddingRight is set, and
        // then rightPadding as well.
        val right = parent.width - (if (hasPaddingRight) parent.paddingRight else 0) - rightPadding
        val childCount = parent.childCount
        if (childCount == 0) return
        // Indices are among the attached children; each band is dividerHeight tall, ending at the
        // child's top less its top margin and shifted by its translation.
        for (index in (if (isTop) 0 else spanCount) until childCount) {
            val child = parent.getChildAt(index)
            val layoutParams = child.layoutParams as? RecyclerView.LayoutParams
            val additionTop = layoutParams?.topMargin ?: 0
            val top = child.top - additionTop + child.translationY.roundToInt()
            val bottom = top
            c.drawRect(left.toFloat(), (top - dividerHeight).toFloat(), right.toFloat(), bottom.toFloat(), mPaint)
        }
        if (isBottom) {
            val childAt = parent.getChildAt(childCount - 1)
            val layoutParams = childAt.layoutParams as? RecyclerView.LayoutParams
            val additionBottom = layoutParams?.bottomMargin ?: 0
            val bottom = childAt.bottom + additionBottom + childAt.translationY.roundToInt()
            c.drawRect(left.toFloat(), (bottom + dividerHeight).toFloat(), right.toFloat(), bottom.toFloat(), mPaint)
        }
    }
}
