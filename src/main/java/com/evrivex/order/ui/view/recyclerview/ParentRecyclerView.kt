/*
 * Lets a vertical RecyclerView pass drags to a nested RecyclerView until that inner list can
 * scroll no further in the drag's direction, and then take the gesture itself. On each down event
 * it records the start Y and hit-tests which nested RecyclerView lies under the finger. On each
 * move it compares the travel against the touch slop and asks that inner list whether it can still
 * scroll. The start Y, last Y, found child and multi-touch flag are per-gesture state, cleared on
 * up, on cancel or when a second pointer goes down.
 */
package com.evrivex.order.ui.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ParentRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /**
     * Minimum travel in pixels before a move counts as a drag; it is measured from the down point,
     * not from the previous move.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialY = 0f
    private var lastY = 0f
    private var childRv: RecyclerView? = null
    private var isMultiTouch = false // 标记是否为多点触控

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (isMultiTouch) return false // 多点触控时不处理
                initialY = event.y
                lastY = event.y
                childRv = findChildRecyclerView(this, event.x, event.y) // 记录触摸点在哪个子RecyclerView上
                isMultiTouch = false // 重置多点触控标记
            }
            MotionEvent.ACTION_MOVE -> {
                if (isMultiTouch) return false // 如果是多点触控，直接放行

                lastY = event.y
                val scrollDirection = detectScrollDirection()

                if (scrollDirection == ScrollDirection.NONE) return false // 滑动不够距离时不处理

                // 如果触摸点位于某个子RecyclerView上，检查其是否可以滚动
                val childRv = childRv ?: return super.onInterceptTouchEvent(event)

                // Example: with a slop of 8 px, a down at y=100 and a move to y=110 give +10,
                // which is DOWN; the parent intercepts only if the child cannot scroll up, i.e. it
                // is already at its top, so further pulling moves the parent instead.
                val shouldInterceptForChild = when (scrollDirection) {
                    ScrollDirection.DOWN -> !childRv.canScrollVertically(-1) // 子RecyclerView 不能向上滚动
                    ScrollDirection.UP -> !childRv.canScrollVertically(1) // 子RecyclerView 不能向下滚动
                    else -> false
                }

                // Returning here skips RecyclerView's own interception for this move whenever a
                // child was found under the finger.
                return shouldInterceptForChild // 如果子RecyclerView可以滚动则不拦截
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                resetTouchState() // 释放时重置状态
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                isMultiTouch = true // 检测到多点触控
                resetTouchState() // 多点触控时重置状态
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (event.pointerCount > 1) isMultiTouch = true // 确认多点触控
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    private fun resetTouchState() {
        childRv = null
        isMultiTouch = false
        initialY = 0f
        lastY = 0f
    }

    // 递归查找触点所在的 RecyclerView
    private fun findChildRecyclerView(viewGroup: ViewGroup, x: Float, y: Float): RecyclerView? {
        // Bounds are checked inclusively in this group's coordinates, and the point is shifted by
        // the child's left and top before recursing. The first matching child in index order wins;
        // a matching ViewGroup returns its recursion result even when that is null, so later
        // siblings covering the same point are not checked.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (x >= child.left && x <= child.right && y >= child.top && y <= child.bottom) {
                when (child) {
                    is RecyclerView -> return child // 找到子 RecyclerView
                    is ViewGroup -> return findChildRecyclerView(child, x - child.left, y - child.top) // 递归查找
                }
            }
        }
        return null
    }

    private fun detectScrollDirection(): ScrollDirection {
        // A positive delta means the finger moved down the screen.
        val deltaY = lastY - initialY
        return when {
            abs(deltaY) > touchSlop -> if (deltaY > 0) ScrollDirection.DOWN else ScrollDirection.UP
            else -> ScrollDirection.NONE
        }
    }

    private enum class ScrollDirection {
        UP, DOWN, NONE
    }
}
