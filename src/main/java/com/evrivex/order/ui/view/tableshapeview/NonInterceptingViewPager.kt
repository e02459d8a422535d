/*
 * A ViewPager subclass whose touch overrides only delegate to ViewPager, so paging and
 * interception behave exactly as in the base class. Both constructors force the nullable context
 * with !!, so a null context throws.
 */
package com.evrivex.order.ui.view.tableshapeview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonInterceptingViewPager : ViewPager {

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 交由 ViewPager 默认处理
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 交由 ViewPager 默认处理
        return super.onTouchEvent(ev)
    }
}
