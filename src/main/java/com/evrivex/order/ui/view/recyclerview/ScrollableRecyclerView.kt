/*
 * Adds a switch to RecyclerView that, when off, makes the list ignore touches and report that it
 * cannot scroll in either direction. Unconsumed touches then fall through to the parent, and a
 * parent such as ParentRecyclerView, which asks canScrollVertically, treats the list as already at
 * its limit. When the switch is on, every override defers to RecyclerView.
 */
package com.evrivex.order.ui.view.recyclerview

import androidx.recyclerview.widget.RecyclerView

class ScrollableRecyclerView : RecyclerView {

    // 控制是否可以滚动
    var isScrollable: Boolean = true

    constructor(context: android.content.Context) : super(context)

    constructor(context: android.content.Context, attrs: android.util.AttributeSet?) : super(context, attrs)

    constructor(context: android.content.Context, attrs: android.util.AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // 拦截触摸事件，根据 isScrollable 的值决定是否允许滚动
    override fun onInterceptTouchEvent(e: android.view.MotionEvent?): Boolean {
        return if (isScrollable) {
            super.onInterceptTouchEvent(e)
        } else {
            false // 不允许滚动，不拦截事件
        }
    }

    // 处理触摸事件
    override fun onTouchEvent(e: android.view.MotionEvent?): Boolean {
        return if (isScrollable) {
            super.onTouchEvent(e)
        } else {
            false // 不允许滚动，不消费触摸事件
        }
    }

    // 是否可以在垂直方向上滚动
    override fun canScrollVertically(direction: Int): Boolean {
        return if (isScrollable) {
            super.canScrollVertically(direction)
        } else {
            false // 不允许滚动
        }
    }

    // 是否可以在水平方向上滚动
    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (isScrollable) {
            super.canScrollHorizontally(direction)
        } else {
            false // 不允许滚动
        }
    }
}
