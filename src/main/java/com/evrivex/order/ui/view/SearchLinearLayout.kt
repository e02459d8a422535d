package com.evrivex.order.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Reports, on each touch down, the deepest child view under the finger to `searchListener`, while
 * leaving interception to the default `LinearLayout` behaviour so touches still reach the
 * children. The search walks down nested view groups, converting the touch point into each group's
 * local coordinates.
 */
class SearchLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var searchListener: ((child: View?) -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // The event coordinates are relative to this layout, matching the children's left and
            // top values.
            val touchedChild = getChildAtUnderMeasure(ev.x, ev.y)
            searchListener?.invoke(touchedChild)

        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun getChildAtUnderMeasure(x: Float, y: Float): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null && child.left <= x && x < child.right && child.top <= y && y < child.bottom) {
                if (child is ViewGroup) {
                    // A group whose children all miss the point gives null, and the search moves
                    // on to the next direct child instead of returning the group.
                    return getCustomChildView(child, x, y) ?: continue
                }
                return child
            }
        }
        return null
    }

    /**
     * An empty group under the point counts as the hit itself. A non-empty group whose children
     * miss the point returns null rather than itself.
     */
    private fun getCustomChildView(childView: ViewGroup, x: Float, y: Float): View? {
        if (childView.childCount == 0 && childView.left <= x && x < childView.right && childView.top <= y && y < childView.bottom) {
            return childView
        } else {
            Log.e("touchedViewId: ", "${childView} | ${childView.childCount}")
            // Shifts the point into the group's content space, e.g. x 150, left 100 and scrollX 20
            // give 70.
            val localX = x - childView.left + childView.scrollX
            val localY = y - childView.top + childView.scrollY
            // Walks from the last child down, so where children overlap the one drawn on top wins.
            for (i in childView.childCount - 1 downTo 0) {
                val childSub = childView.getChildAt(i)
                Log.e("touchedViewId1: ", "${childSub}" )
                if (childSub != null && childSub.left <= localX && localX < childSub.right && childSub.top <= localY && localY < childSub.bottom) {
                    if (childSub is ViewGroup) {
                        Log.e("touchedViewId2: ", "${childSub}")
                        return getCustomChildView(childSub, localX, localY) ?: continue
                    }
                    return childSub
                }
            }

            return null
        }
    }
}
